package app.ui.state

/** A screen's whole state, replaced as one value. */
interface UiState

/** An error a screen shows, with its [message]. */
data class UiError(val message: String?)
