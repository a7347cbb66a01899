package offline

import connectivity.NetworkMonitor
import connectivity.Offline
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** What a screen shows for the device's connectivity: the offline card while it has no network. */
sealed class AppEvent {
    object ShowOfflineCard : AppEvent()

    /** The network came back after the offline card was shown. */
    object RemoveOfflineCard : AppEvent()

    /** Online, with no offline card shown before. */
    object OnlineStatusChanged : AppEvent()
}

/** Turns the network monitor's status into the offline card's events. */
class OfflineStatusViewModel(private val networkMonitor: NetworkMonitor) {

    /** The current state, then one event for each change while collected. */
    val uiState: Flow<AppEvent>
        get() {
            var cardShown = false
            return networkMonitor.status.map { status ->
                val wasShown = cardShown
                cardShown = status is Offline
                when {
                    cardShown -> AppEvent.ShowOfflineCard
                    wasShown -> AppEvent.RemoveOfflineCard
                    else -> AppEvent.OnlineStatusChanged
                }
            }
        }
}
