// Stand-in for the maker's web-navigation library, its web-bridge part (not used here): a small
// working replacement with only the members that the app calls.
package dev.fenlario.strada

/** The native side of one component of the page: it receives the page's messages and replies to them. */
abstract class BridgeComponent<in D : BridgeDestination>(
    val name: String,
    private val delegate: BridgeDelegate<D>,
) {
    private val receivedMessages = HashMap<String, Message>()

    abstract fun onReceive(message: Message)

    open fun onStart() {}

    open fun onStop() {}

    /** The destination is about to navigate away from its page. */
    open fun onBeforeNavigation() {}

    fun didReceive(message: Message) {
        receivedMessages[message.event] = message
        onReceive(message)
    }

    fun didStart() = onStart()

    fun didStop() = onStop()

    /** The last message received for the event, or null. */
    fun receivedMessageFor(event: String): Message? = receivedMessages[event]

    fun replyWith(message: Message): Boolean = delegate.replyWith(message)

    /** Replies to the last message of the event with its own data; false when none was received. */
    fun replyTo(event: String): Boolean {
        val message = receivedMessageFor(event) ?: return noMessage(event)
        return replyWith(message)
    }

    /** Replies to the last message of the event with new data; false when none was received. */
    fun replyTo(event: String, jsonData: String): Boolean {
        val message = receivedMessageFor(event) ?: return noMessage(event)
        return replyWith(message.replacing(jsonData = jsonData))
    }

    inline fun <reified T> replyTo(event: String, data: T): Boolean =
        replyTo(event, jsonData = StradaJsonConverter.toJson(data))

    private fun noMessage(event: String): Boolean {
        logBridgeEvent("replyIgnored", "no message received for $name/$event")
        return false
    }
}
