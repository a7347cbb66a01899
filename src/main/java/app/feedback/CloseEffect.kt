/*
 * Event pushed when the rating flow closes, carrying its output.
 */
package app.feedback

internal data class CloseEffect(val output: SingletonBase) : NamedSingletonBase() {
    override fun toString() = "Close(output=$output)"
}
