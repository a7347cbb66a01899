package app.hey.dispatch;

public final class DefaultStringValues extends AbstractStringValues {
    /**
     * source is ignored. Every instance passes 0 to the superclass.
     */
    public DefaultStringValues(Object source) {
        super(0);
    }
}
