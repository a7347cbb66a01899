package app.closeable


class CloseableRegistry {

    private val lock = Any()
    @Volatile
    private var closed = false

    val closeablesByKey = LinkedHashMap<String, AutoCloseable>()
    val closeablesSet = mutableSetOf<AutoCloseable>()

    /** Adds a closeable, or closes it right away if the registry is already closed. */
    fun addCloseable(closeable: AutoCloseable) {
        // Once the registry is closed, new closeables are never kept; they are closed at once
        // instead.
        if (closed) {
            closeQuietly(closeable)
            return
        }
        synchronized(lock) {
            closeablesSet.add(closeable)
        }
    }

    companion object {
        /**
         * Closes a closeable, rethrowing any failure as a [RuntimeException].
         *
         * @param closeable the closeable to close
         */
        fun closeQuietly(closeable: AutoCloseable?) {
            // Null is accepted and ignored.
            if (closeable == null) {
                return
            }
            try {
                closeable.close()
            } catch (exc: Exception) {
                // A failure while closing is wrapped and rethrown, so the caller still sees it.
                throw RuntimeException(exc)
            }
        }
    }
}
