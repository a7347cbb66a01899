package app.result2

/** A result: a failed one holds the exception that made it fail. */
interface Result2 {
    val exception: Exception?
        get() = null
}

/** A sync that is still running. */
object SyncRunningResult : Result2
