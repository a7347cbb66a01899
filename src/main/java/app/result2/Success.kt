package app.result2

/** A result that holds its value. */
data class Success<T>(val value: T)
