package app.result2

/** A download's report: it is running, its file, or the error that stopped it. */
interface Result2 {
    val exception: Exception? get() = null
}

object SyncRunningResult : Result2

data class Success<T>(val value: T) : Result2
