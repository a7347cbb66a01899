package app.feedback;

/**
 * Shared instance that a kind 0 dialog click dispatches to the presenter's store.
 */
public final class ClosedSingleton extends NamedSingleton {
    public static final ClosedSingleton INSTANCE = new ClosedSingleton();
}
