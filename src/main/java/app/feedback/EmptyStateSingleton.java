/*
 * Shared instance whose toString, through NamedSingleton, gives its simple class name.
 */
package app.feedback;

public final class EmptyStateSingleton extends NamedSingleton {
    public static final EmptyStateSingleton INSTANCE = new EmptyStateSingleton();
}
