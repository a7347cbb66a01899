package app.chat4

/** A token request's result: the token, or why there is none. */
sealed class AuthTokenResult
