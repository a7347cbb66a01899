package app.timeline

import com.melvinia.beacon.internal.domain.model.TimelineEvent

/** What the user did in the Beacon, in order; a new conversation sends it along. */
class TimelineStore {
    companion object {
        val events: MutableList<TimelineEvent> = java.util.Collections.synchronizedList(mutableListOf())
    }
}
