/*
 * Shared instance whose toString, through NamedSingleton, gives its simple class name.
 */
package app.feedback;

public final class PendingSingleton extends NamedSingleton {
    public static final PendingSingleton INSTANCE = new PendingSingleton();
}
