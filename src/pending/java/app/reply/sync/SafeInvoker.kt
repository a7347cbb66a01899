/*
 * Sends a reply draft through the gateway's remote service and turns the outcome into a
 * SendResult, so an exception never leaves send.
 */
package app.reply.sync

import network.ReplyNetworkGateway
import remote.RemoteReplyGateway

internal class SafeInvoker(
    val gateway: ReplyNetworkGateway
) {

    suspend fun send(
        replyDraftId: String,
        conversationId: String
    ): SendResult {
        return try {
            (gateway as RemoteReplyGateway).service.sendReply(
                replyDraftId = replyDraftId,
                conversationId = conversationId
            )
            SendResult.Success
        } catch (e: Exception) {
            SendResult.Failure(e)
        }
    }
}
