package app.feedback;

/**
 * Subclasses print as their simple class name, such as DoneSingleton.
 */
public abstract class NamedSingleton {
    public String toString() {
        return this.getClass().getSimpleName();
    }
}
