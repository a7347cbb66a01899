/*
 * Shared instance; NamedSingletonBase makes it print as its simple class name.
 */
package app.feedback;

public final class AddFeedbackSingleton extends NamedSingletonBase {
    public static final AddFeedbackSingleton INSTANCE = new AddFeedbackSingleton();
}
