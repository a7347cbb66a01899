package app.errors

/** What a caller does with a failure that can't be recovered from. */
fun interface ActionFunction {
    operator fun invoke(error: Throwable)
}
