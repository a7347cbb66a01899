package app.hey.dispatch;

import org.koin.core.logger.Level;

public final class DefaultStringValues extends AbstractStringValues {
    /**
     * source is ignored. Every instance passes 0 to the superclass.
     */
    public DefaultStringValues(Object source) {
        super(0);
    }

    /** Never reached: log casts the store, a list for kind 0, to Level first. */
    @Override
    public void display(Level level, String msg) {
    }
}
