/*
 * Shared instance whose toString, through NamedSingleton, gives its simple class name.
 */
package app.feedback;

public final class ReadySingleton extends NamedSingleton {
    public static final ReadySingleton INSTANCE = new ReadySingleton();
}
