package events

/** A one-time event carried by LiveData: its content is handed out once. */
class BoxResult<out T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }
}
