package com.evberio.hey.library.origin.feature.bridge

import android.content.res.Configuration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.clog
import com.evberio.shared.library.trix.model.TrixEvent
import com.evberio.shared.library.trix.model.TrixOutboundEvent
import com.evberio.shared.library.trix.presentation.TrixId
import com.evberio.shared.library.trix.presentation.TrixViewModel
import trix.CreateLinkMessageData
import trix.InvokeActionMessageData
import trix.ToggleAttributeMessageData
import trix.TrixStateMessageData
import dev.fenlario.strada.BridgeDelegate
import dev.fenlario.strada.Message
import dev.fenlario.strada.StradaJsonConverter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The Strada message stored at connect is the template for every reply this component sends.
 */
@Suppress("UNUSED")
class TrixComponent(
    name: String,
    delegate: BridgeDelegate
) : BaseComponent(name, delegate) {

    private val viewModel: TrixViewModel by fragment.viewModel()

    private var message: Message? = null

    init {
        // The collector runs in the view lifecycle scope, so it is cancelled when the fragment's
        // view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            viewModel.invokedActions.collect { action -> sendInvokeAction(action) }
        }
        viewModel.onComponentCreated()
        viewModel.setTools(
            toolsIds = listOf(
                TrixId.AttachFiles,
                TrixId.Bold,
                TrixId.Italic,
                TrixId.Strike,
                TrixId.Bullet,
                TrixId.Number,
                TrixId.Heading1,
                TrixId.Quote,
                TrixId.Href,
                TrixId.Code,
                TrixId.DecreaseNestingLevel,
                TrixId.IncreaseNestingLevel,
                TrixId.Undo,
                TrixId.Redo
            )
        )
    }

    override fun onFocusChanged(hasFocus: Boolean) {
        // Only an unhidden QWERTY hardware keyboard counts. A null context, resources or
        // configuration yields false.
        val hardwareKeyboardAvailable =
            destination.fragment.context?.resources?.configuration?.let { config ->
                config.keyboard == Configuration.KEYBOARD_QWERTY &&
                        config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO
            } ?: false
        viewModel.onKeyboardVisibilityChanged(
            softKeyboardVisible = hasFocus,
            hardwareKeyboardAvailable = hardwareKeyboardAvailable
        )
    }

    /**
     * An event string that matches no TrixEvent is logged at error level and otherwise ignored.
     */
    override fun onReceive(message: Message) = when (TrixEvent.values().firstOrNull { it.value == message.event }) {
        TrixEvent.Connect -> onConnectEvent(message)
        TrixEvent.ActionButtonsState -> onActionButtonsStateEvent(message)
        TrixEvent.AttributeButtonsState -> onAttributeButtonsStateEvent(message)
        TrixEvent.Disconnect -> onDisconnectEvent()
        TrixEvent.Focus -> onFocusEvent(message)
        TrixEvent.Blur -> onBlurEvent()
        null -> clog(ClogLevel.E) { "Unknown event for message: $message" }
    }

    private fun onConnectEvent(message: Message) {
        // Kept so later sends can reply to it. Until a connect arrives, and after a disconnect,
        // every send function returns without sending.
        this.message = message
        viewModel.onConnectEvent()
        val showKeyboardAutomatically =
            destination.pathProperties["show_keyboard_automatically"]?.toBoolean() ?: false
        if (showKeyboardAutomatically) io.sentry.config.a_2.y(destination.webView())
        checkPendingSharedContent(message)
    }

    private fun checkPendingSharedContent(message: Message) {
        // Waits for the RESUMED lifecycle state before checking for pending shared content.
        launchWhenStateAtLeast(Lifecycle.State.RESUMED) {
            viewModel.checkPendingSharedContent(message)
        }
    }

    private fun onDisconnectEvent() {
        // Cleared first so no reply goes out after the editor disconnects. Blur is reported before
        // disconnect.
        this.message = null
        viewModel.onBlurEvent()
        viewModel.onDisconnectEvent()
    }

    private fun onFocusEvent(message: Message) {
        val trixStateMessage =
            StradaJsonConverter.toObject<TrixStateMessageData>(message.jsonData) ?: return
        viewModel.onFocusEvent()
        // A focus event carries the full editor state, so both action and attribute buttons are
        // refreshed.
        viewModel.onActionButtonsStateUpdated(trixStateMessage)
        viewModel.onAttributeButtonsStateUpdated(trixStateMessage)

    }

    private fun onBlurEvent() {
        viewModel.onBlurEvent()
    }

    private fun onActionButtonsStateEvent(message: Message) {
        val trixStateMessage =
            StradaJsonConverter.toObject<TrixStateMessageData>(message.jsonData) ?: return
        viewModel.onActionButtonsStateUpdated(trixStateMessage)
    }

    private fun onAttributeButtonsStateEvent(message: Message) {
        val trixStateMessage =
            StradaJsonConverter.toObject<TrixStateMessageData>(message.jsonData) ?: return
        viewModel.onAttributeButtonsStateUpdated(trixStateMessage)
    }

    fun sendInvokeAction(payload: String) {
        // replacing keeps the connect message's identity and swaps only the event and JSON data.
        val latestMessage = message ?: return
        val replyMessageData = latestMessage.replacing(
            event = TrixOutboundEvent.InvokeAction.value,
            jsonData = StradaJsonConverter.toJson(InvokeActionMessageData(payload))
        )
        replyWith(replyMessageData)
    }

    fun sendToggleAttribute(attributeName: String) {
        val latestMessage = message ?: return
        val replyMessageData = latestMessage.replacing(
            event = TrixOutboundEvent.ToggleAttribute.value,
            jsonData = StradaJsonConverter.toJson(ToggleAttributeMessageData(attributeName))
        )
        replyWith(replyMessageData)
    }

    fun sendCreateLink(url: String) {
        val latestMessage = message ?: return
        val replyMessageData = latestMessage.replacing(
            event = TrixOutboundEvent.ToggleAttribute.value,
            jsonData = StradaJsonConverter.toJson(CreateLinkMessageData(url))
        )
        replyWith(replyMessageData)
    }
}
