package app.feedback;

/**
 * Six rating states, from IDLE through feedback entry to skipped or sent.
 */
public enum RatingState {
    IDLE,
    RATING,
    ADDING_FEEDBACK_COLLAPSED,
    ADDING_FEEDBACK_EXPANDED,
    RATING_SKIPPED,
    RATING_SENT
}
