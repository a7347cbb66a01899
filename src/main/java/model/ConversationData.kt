package model

import com.melvinia.beacon.internal.domain.model.BeaconAgent
import com.melvinia.beacon.internal.domain.model.ConversationApi
import com.melvinia.beacon.internal.domain.model.ConversationThread

/**
 * A conversation as its screen shows it: the threads loaded so far, newest first, and whether the
 * service holds more.
 */
data class ConversationData(
    val id: String,
    val subject: String?,
    val agents: List<BeaconAgent>,
    val threads: List<ConversationThread>,
    val hasMoreThreads: Boolean
) {
    companion object {
        fun from(api: ConversationApi) = ConversationData(
            api.id, api.subject, api.agents, api.threads.items, api.threads.paging.hasMorePages
        )
    }
}
