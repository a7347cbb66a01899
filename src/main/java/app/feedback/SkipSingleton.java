/*
 * Shared instance whose toString, through NamedSingleton, gives its simple class name.
 */
package app.feedback;

public final class SkipSingleton extends NamedSingleton {
    public static final SkipSingleton INSTANCE = new SkipSingleton();
}
