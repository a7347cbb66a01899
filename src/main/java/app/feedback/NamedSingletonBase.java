package app.feedback;

/**
 * Subclasses print as their simple class name, such as AddFeedbackSingleton.
 */
public abstract class NamedSingletonBase {
    public String toString() {
        return this.getClass().getSimpleName();
    }
}
