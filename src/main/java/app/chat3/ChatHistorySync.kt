package app.chat3

import appconfig.AppConfigHolder
import chatdata.ChatRequest
import com.melvinia.beacon.internal.domain.model.TimelineEvent
import datastore.BeaconDatastore
import java.util.UUID

/** Builds the request that creates a chat: a new chat id, the timeline before it, the push device and the session's attributes. */
class ChatHistorySync(private val config: AppConfigHolder) {
    fun syncHistory(events: List<TimelineEvent>, pushToken: String?) =
        ChatRequest(UUID.randomUUID().toString(), "", events, pushToken.orEmpty(), (config as BeaconDatastore).sessionData())
}

/** Generates the token that a new chat is created and then reached with. */
class BoxSyncRunner {
    fun apiVersion(): String = UUID.randomUUID().toString()
}
