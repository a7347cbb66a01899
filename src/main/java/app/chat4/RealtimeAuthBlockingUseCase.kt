package app.chat4

import com.melvinia.beacon.internal.data.remote.chat.ChatApiClient
import com.squareup.moshi.Moshi

/** Asks the support service to sign a realtime channel subscription, blocking the caller's thread. */
class RealtimeAuthBlockingUseCase(private val apiClient: ChatApiClient, private val moshi: Moshi) {

    /** The signature as the realtime client takes it: JSON with `auth` and, for presence channels, `channel_data`. */
    fun pusherAuth(channelName: String?, socketId: String?): AuthTokenResult = try {
        val channel = apiClient.pusherAuth(socketId.orEmpty(), channelName.orEmpty())[channelName]
        if (channel == null) {
            ChatError("No signature for $channelName")
        } else {
            val fields = listOfNotNull("auth" to channel.auth, channel.channelData?.let { "channel_data" to it }).toMap()
            ChatSuccess(moshi.adapter(Map::class.java).toJson(fields))
        }
    } catch (error: Exception) {
        ChatError(error.message ?: error.toString())
    }
}
