package app.feedback

/**
 * Carries the close output; toString prints it as Close(output=…).
 */
internal data class CloseEffect(val output: SingletonBase) : ViewEffect() {
    override fun toString() = "Close(output=$output)"
}
