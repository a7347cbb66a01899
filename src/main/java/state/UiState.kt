package state

/** The state a screen draws: whether it is loading, and the error it shows, if any. */
interface UiState {
    val loading: Boolean
    val error: ErrorState?
}

/** An error to show once, with its message. */
data class ErrorState(val message: text.Text)
