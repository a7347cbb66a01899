/*
 * Failure case of AuthTokenResult holding a message, which toString shows as Error.
 */
package app.chat4

data class ChatError(val message: String) : AuthTokenResult() {
    override fun toString(): String = "Error(message=$message)"
}
