package events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * A view's one-off outputs to the screen that holds it. The last [replay] outputs wait for a
 * collector that comes late, so each travels in a [BoxResult] that is handed out once.
 */
class EventBus(replay: Int) {
    val flow: SharedFlow<Any?> = MutableSharedFlow(replay)
}
