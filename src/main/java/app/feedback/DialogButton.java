package app.feedback;

/**
 * Three dialog button roles: positive, neutral and negative, in that order.
 */
public enum DialogButton {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
