package navigation

/**
 * The screen routing has encountered an exception during loading.
 */
internal data class Error(val exception: Throwable) : ScreenState()
