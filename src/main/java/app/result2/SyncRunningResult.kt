package app.result2

/** A download that has started and not yet ended. */
object SyncRunningResult
