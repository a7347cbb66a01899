/*
 * Success case of AuthTokenResult holding a token, which toString shows as Success.
 */
package app.chat4

data class ChatSuccess(val token: String) : AuthTokenResult() {
    override fun toString(): String = "Success(token=$token)"
}
