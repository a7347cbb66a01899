/*
 * Failure outcome that carries the caught throwable, and its toString labels it Error.
 */
package app.chat3

data class Failed(val error: Throwable) : ChatOutcome() {
    override fun toString(): String = "Error(error=$error)"
}
