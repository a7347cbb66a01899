package app.chat3

import app.util.isValidEmail
import appconfig.AppConfigHolder
import beaconconfig.BeaconConfig
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus

/**
 * Handles sending local-only messages.
 *
 * Flow:
 * 1. Validate the message is a valid email address
 * 2. Store the email in BeaconConfig
 * 3. Persist the message locally with [ChatEventStatus.LOCAL_ONLY]
 * 4. Return [MessageSendStatus.SENT] or [MessageSendStatus.INVALID]
 */
internal class LocalMessageSender(
    private val chatContext: AppConfigHolder,
    private val messageRepository: ChatMessageRepository
) {

    suspend fun sendLocalMessage(msg: String): MessageSendStatus {
        // Non-email input returns INVALID with nothing stored or saved.
        return if (!msg.isValidEmail()) {
            MessageSendStatus.INVALID
        } else {
            (chatContext as BeaconConfig).storeText(msg)
            // The text is stored in config first, then saved only locally with LOCAL_ONLY status.
            messageRepository.saveMessage(msg, ChatEventStatus.LOCAL_ONLY)

            MessageSendStatus.SENT
        }
    }
}
