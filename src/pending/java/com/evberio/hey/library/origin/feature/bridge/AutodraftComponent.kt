package com.evberio.hey.library.origin.feature.bridge

import androidx.lifecycle.Lifecycle
import bridge.BridgeDestination
import com.evberio.hey.library.origin.base.BaseActivity
import com.evberio.hey.library.resources.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message

class AutodraftComponent(
    name: String,
    delegate: BridgeDelegate<BridgeDestination>,
) : BaseComponent(name, delegate) {
    private enum class Event(val value: String) {
        CONNECT("connect"),
        SERVER_SAVED("serverSaved"),
        LOCAL_DRAFT("localDraft"),
        NOTICE("notice");
    }

    private enum class State {
        UNKNOWN, LOCAL, SERVER
    }

    /**
     * Starts UNKNOWN. A localDraft event sets LOCAL and an accepted serverSaved sets SERVER. Only
     * LOCAL makes disposal show the confirmation.
     */
    private var autodraftState = State.UNKNOWN
    private val viewModel: BridgeViewModel by lazy { composeViewModel<BridgeViewModel>() }

    /**
     * Shows a confirmation when the draft has only been saved locally.
     */
    override fun onViewDisposed() {
        // With no context the fragment is detached and no dialog can be built, so disposal does
        // nothing.
        val context = fragment.context ?: return
        if (autodraftState != State.LOCAL) return

        MaterialAlertDialogBuilder(context)
            .setMessage(context.getString(R.string.autodraft_local_saved_confirmation))
            .setPositiveButton(context.getString(R.string.button_ok)) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    override fun onReceive(message: Message) {
        // An event string that matches no entry gives null and falls through to the logging
        // branch.
        when (Event.entries.find { it.value == message.event }) {
            Event.CONNECT -> handleConnectEvent(message)
            Event.SERVER_SAVED -> handleServerSaved(message)
            Event.LOCAL_DRAFT -> handleLocalDraft()
            Event.NOTICE -> handleNotice(message)

            else -> logUnknownEvent(message)
        }
    }

    private fun handleConnectEvent(message: Message) = launchAndRepeatOnLifecycle(Lifecycle.State.STARTED) {
        handleConnectEvent(component = this@AutodraftComponent, message = message)
    }

    private fun handleServerSaved(message: Message) {
        // If the data does not decode, the message is dropped and the state is left as it was.
        val serverDraft = message.data<ServerDraft>() ?: return
        val bridgeDestination = destination

        // Both locations of the draft must point to a trusted host
        val shouldAcceptEdit: Boolean = bridgeDestination.isTrustedHost(serverDraft.location) &&
            bridgeDestination.isTrustedHost(serverDraft.editLocation)

        // A rejected draft changes neither the state nor the flow, so an earlier LOCAL state still
        // triggers the confirmation.
        if (shouldAcceptEdit) {
            autodraftState = State.SERVER
            viewModel.stateFlow.value = serverDraft
        } else {
            logRejectedEditURL(serverDraft)
        }
    }

    private fun handleLocalDraft() {
        autodraftState = State.LOCAL
    }

    private fun handleNotice(message: Message) {
        // A host that is not a BaseActivity gives null, and the notice is then dropped without a
        // snackbar.
        val activity = fragment.activity?.let { it as? BaseActivity }
        val title = message.data<NoticeMessageData>()?.title ?: return

        activity?.showSnackbar(title)
    }

    // region Logging

    private fun logUnknownEvent(message: Message) = logError("Unknown event for message: $message")

    private fun logRejectedEditURL(draft: ServerDraft) {
        logError("Rejected autodraft with untrusted host: ${draft.editLocation}")
    }

    // endregion
}
