package state

import connectivity.NetworkMonitor

/** Whether the web screens' toolbar buttons are disabled: they are while the device is offline. */
class ToolbarButtonState(private val networkMonitor: NetworkMonitor) {
    fun isDisabled(): Boolean = networkMonitor.isOffline()
}
