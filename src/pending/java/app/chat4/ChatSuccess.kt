package app.chat4

import app.auth.AuthTokenResult

data class ChatSuccess(val token: String) : AuthTokenResult() {
    /**
     * The raw token is included, so printing this result prints the token.
     */
    override fun toString(): String = "Success(token=$token)"
}
