package app.chat4

import app.chat3.ChatEventProcessor
import chatdata.ChatDatabase2
import com.melvinia.beacon.internal.data.remote.chat.ChatApiClient
import timber.log.Timber

/**
 * Compares the message event count reported by the API with the number of remote
 * message events stored locally and resyncs when the API reports more.
 */
class EventCountSync(
    private val apiClient: ChatApiClient,
    private val eventStore: ChatDatabase2,
    private val refresher: ChatEventProcessor,
) {
    suspend fun refreshIfNeeded() {
        val countApi = apiClient.getMessageEventCount().toLong()
        val countDb = eventStore.chatEventDao.countRemoteMessageEvents().toInt()

        // Resyncs only when the API reports more: API 12 vs DB 10 refreshes; API 0, or API 10 vs
        // DB 12, does not.
        if (countApi > 0 && countApi > countDb) {
            Timber.d("Event refreshing as CountAPI: $countApi is more than CountDB: $countDb")
            refresher.processEvents()
        } else {
            Timber.d("Event refresh not needed. CountAPI: $countApi CountDB: $countDb")
        }
    }
}
