/*
 * Shared instance whose toString, through NamedSingleton, gives its simple class name.
 */
package app.feedback;

public final class ActiveSingleton extends NamedSingleton {
    public static final ActiveSingleton INSTANCE = new ActiveSingleton();
}
