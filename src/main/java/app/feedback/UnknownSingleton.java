/*
 * Shared instance whose toString, through NamedSingleton, gives its simple class name.
 */
package app.feedback;

public final class UnknownSingleton extends NamedSingleton {
    public static final UnknownSingleton INSTANCE = new UnknownSingleton();
}
