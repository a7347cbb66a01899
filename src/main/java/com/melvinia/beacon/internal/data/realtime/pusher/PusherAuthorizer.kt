/*
 * Supplies Pusher with channel auth tokens by calling a blocking use case, and records the names
 * of channels whose auth failed. The owning service reads and clears that record to decide when to
 * re-authenticate.
 */
package com.melvinia.beacon.internal.data.realtime.pusher

import com.pusher.client.AuthorizationFailureException
import com.pusher.client.Authorizer
import timber.log.Timber
import app.chat4.ChatError
import app.chat4.ChatSuccess
import app.chat4.RealtimeAuthBlockingUseCase

class PusherAuthorizer(
    private val realtimeAuthBlockingUseCase: RealtimeAuthBlockingUseCase
) : Authorizer {

    /**
     * Names of channels whose auth failed. Duplicates are kept, but only emptiness is ever read,
     * so one failure or many gives the same answer.
     */
    private val authErrors = mutableListOf<String>()

    /**
     * Null or empty names are skipped, so a failure without a channel name leaves
     * hasAuthErrorOccurred false.
     */
    private fun addAuthErrorFlagIfNeeded(channelName: String?) {
        if (!channelName.isNullOrEmpty()) {
            Timber.i("failed to get authToken for $channelName")
            authErrors.add(channelName)
        }
    }

    @Throws(AuthorizationFailureException::class)
    override fun authorize(
        channelName: String?,
        socketId: String?
    ): String {
        // Blocks the calling thread until the use case answers. Success hands its token straight
        // back to Pusher; an error records the channel first and then throws, carrying the use
        // case's message.
        return when (val response = realtimeAuthBlockingUseCase.pusherAuth(channelName, socketId)) {
            is ChatSuccess -> {
                response.token
            }
            is ChatError -> {
                addAuthErrorFlagIfNeeded(channelName)
                throw AuthorizationFailureException(response.message)
            }
        }
    }

    fun hasAuthErrorOccurred(): Boolean {
        return authErrors.isNotEmpty()
    }

    /**
     * Clears every recorded failure; the service calls this from disconnect.
     */
    fun resetAuthErrorFlags() {
        authErrors.clear()
    }
}
