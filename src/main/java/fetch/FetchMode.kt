package fetch

/** Whether data comes from what the app has stored, or from the server only. */
enum class FetchMode { CACHE, REMOTE_ONLY }
