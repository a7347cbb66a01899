/*
 * Shared instance whose toString, through NamedSingleton, gives its simple class name.
 */
package app.feedback;

public final class DoneSingleton extends NamedSingleton {
    public static final DoneSingleton INSTANCE = new DoneSingleton();
}
