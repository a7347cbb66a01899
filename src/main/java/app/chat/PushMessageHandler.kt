/*
 * Parses a push payload into a PushAction and dispatches it. Feature-list actions run the use case
 * on a background scope, while inactivity and ended-chat actions go straight to their notifiers on
 * the calling thread. test returns true once an action is accepted, and false for unsupported
 * payloads or any exception thrown while parsing or dispatching.
 */
package app.chat

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

internal class PushMessageHandler(
    private val payloadParser: PushPayloadParser,
    private val useCase: PushUseCase,
    private val chatInactivityNotifier: ChatInactivityNotifier,
    private val chatEndedNotifier: ChatEndedNotifier,
    ioContext: CoroutineContext = Dispatchers.IO
) : MapPredicate {

    /**
     * SupervisorJob stops one failed launch from cancelling the scope for later pushes, and the
     * empty handler swallows uncaught coroutine failures.
     */
    private val scope: CoroutineScope =
        CoroutineScope(ioContext + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })

    override fun test(data: Map<String, String>): Boolean {
        return try {
            when (val pushAction: PushAction = payloadParser.parse(data)) {
                is FeatureList -> {
                    // True is returned right after launching, so errors inside execute never reach
                    // the catch below or change the result.
                    scope.launch { useCase.execute(pushAction) }
                    true
                }
                is ChatInactivity -> {
                    handleChatInactivity(pushAction)
                    true
                }
                is ChatEnded -> {
                    handleChatEnded(pushAction)
                    true
                }
                is UnsupportedPayload -> {
                    Timber.e("Cannot process push payload as it is unsupported at this time: $data")
                    false
                }
            }
        } catch (e: Exception) {
            Timber.e("Cannot process push payload. ${e.message}")
            false
        }
    }

    private fun handleChatInactivity(chatInactivity: ChatInactivity) {
        chatInactivityNotifier.run(chatInactivity)
    }

    private fun handleChatEnded(chatEnded: ChatEnded) {
        chatEndedNotifier.run(chatEnded)
    }
}
