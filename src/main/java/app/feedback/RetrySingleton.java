/*
 * Shared instance whose toString, through NamedSingleton, gives its simple class name.
 */
package app.feedback;

public final class RetrySingleton extends NamedSingleton {
    public static final RetrySingleton INSTANCE = new RetrySingleton();
}
