package com.evberio.hey.library.origin.feature.bridge

import androidx.lifecycle.Lifecycle
import app.navigation.maps.BridgeNavDestination
import com.evberio.hey.library.origin.base.BaseActivity
import com.evberio.hey.library.resources.R
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import connectivity.NetworkMonitor
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

internal class AutodraftComponent(
    name: String,
    delegate: BridgeDelegate<BridgeNavDestination>,
) : BaseComponent(name, delegate) {
    /**
     * Starts UNKNOWN. A save-local event sets LOCAL and an accepted save sets SERVER. Only LOCAL
     * makes stopping show the confirmation.
     */
    var state = AutodraftComponentState.UNKNOWN

    /** The device's network: back online, a draft kept only here is saved to the server. */
    val analyticsTracker = inject<NetworkMonitor>()

    /** The screen's own view model, where the composer reads the draft to park when it closes. */
    private val viewModel: BridgeViewModel by getFragment().viewModel()

    /**
     * Shows a confirmation when the draft has only been saved locally.
     */
    override fun onStop() {
        // With no context the fragment is detached and no dialog can be built, so stopping does
        // nothing.
        val context = getFragment().context ?: return
        if (state != AutodraftComponentState.LOCAL) return

        MaterialAlertDialogBuilder(context)
            .setMessage(context.getString(R.string.autodraft_local_saved_confirmation))
            .setPositiveButton(context.getString(R.string.button_ok)) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    override fun onReceive(message: Message) {
        // An event string that matches no entry gives null and falls through to the logging
        // branch.
        when (AutodraftComponentEvent.entries.find { it.value == message.event }) {
            AutodraftComponentEvent.Connect -> handleConnectEvent(message)
            AutodraftComponentEvent.Save -> handleServerSaved(message)
            AutodraftComponentEvent.SaveLocal -> handleLocalDraft()
            AutodraftComponentEvent.Notice -> handleNotice(message)

            else -> logUnknownEvent(message)
        }
    }

    private fun handleConnectEvent(message: Message) = launchAndRepeatOnLifecycle(Lifecycle.State.STARTED) {
        handleConnectEvent(component = this@AutodraftComponent, message = message)
    }

    private fun handleServerSaved(message: Message) {
        // If the data does not decode, the message is dropped and the state is left as it was.
        val serverDraft = message.data<ServerDraft>() ?: return
        val bridgeDestination = getDestination()

        // Both locations of the draft must point to a trusted host
        val shouldAcceptEdit: Boolean = bridgeDestination.isSameHost(serverDraft.location) &&
            bridgeDestination.isSameHost(serverDraft.editLocation)

        // A rejected draft changes neither the state nor the flow, so an earlier LOCAL state still
        // triggers the confirmation.
        if (shouldAcceptEdit) {
            state = AutodraftComponentState.SERVER
            viewModel.stateFlow.value = serverDraft
        } else {
            logRejectedEditURL(serverDraft)
        }
    }

    private fun handleLocalDraft() {
        state = AutodraftComponentState.LOCAL
    }

    private fun handleNotice(message: Message) {
        // A host that is not a BaseActivity gives null, and the notice is then dropped without a
        // snackbar.
        val activity = getFragment().activity?.let { it as? BaseActivity }
        val title = message.data<NoticeMessageData>()?.title ?: return

        activity?.showSnackbar(title)
    }

    // region Logging

    private fun logUnknownEvent(message: Message) = logError("Unknown event for message: $message")

    private fun logRejectedEditURL(draft: ServerDraft) {
        logError("Rejected autodraft with untrusted host: ${draft.editLocation}")
    }

    private fun logError(message: String) = ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, message, null)

    // endregion
}
