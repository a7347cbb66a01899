/*
 * Links a rich-text editor running in the web view to a native toolbar, through a view model that
 * is shared across the activity. onReceive matches incoming bridge events by name and hands them
 * to handlers, which parse the editor state JSON and pass it to the view model. Toolbar actions go
 * the other way: they arrive as markers on viewModel.state and are sent as replies built from the
 * stored connect message. The `message` field holds that connect message from Connect until
 * Disconnect. While it is null, every outbound send returns without replying.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.content.res.Configuration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import android.view.inputmethod.InputMethodManager
import app.navigation.maps.BridgeNavDestination
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.trix.model.TrixEvent
import com.evberio.shared.library.trix.model.TrixOutboundEvent
import com.evberio.shared.library.trix.presentation.OnTrixActionClick
import com.evberio.shared.library.trix.presentation.OnTrixAttachmentEvent
import com.evberio.shared.library.trix.presentation.OnTrixAttributeClick
import com.evberio.shared.library.trix.presentation.OnTrixLinkChanged
import com.evberio.shared.library.trix.presentation.ToolbarMarker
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
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@Suppress("UNUSED")
internal class TrixComponent(
    name: String,
    delegate: BridgeDelegate<BridgeNavDestination>
) : BaseComponent(name, delegate) {

    /**
     * The view model is scoped to the activity through Koin, so anything else in the same activity
     * that asks for it gets the same instance.
     */
    private val viewModel: TrixViewModel by getFragment().activityViewModel()

    /**
     * Holds the connect message that every outbound reply copies, with its event and data
     * replaced. It is null before Connect and again after Disconnect.
     */
    private var message: Message? = null

    init {
        // Collection runs on the view lifecycle scope, so it ends when the view is destroyed.
        // Markers of any type not listed below are ignored.
        getFragment().viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { marker ->
                when (marker) {
                    is OnTrixActionClick -> sendInvokeAction(marker.id.value)
                    is OnTrixAttributeClick -> sendToggleAttribute(marker.id.value)
                    is OnTrixLinkChanged -> sendCreateLink(marker.linkState.link())
                    is OnTrixAttachmentEvent -> sendAttachmentEvent(marker)
                }
            }
        }
        viewModel.onComponentCreated()
        // This sets the fourteen tools the view model offers for this editor, in this order.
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
        // A hardware keyboard counts as available only when the keyboard type is QWERTY and it is
        // not hidden. A missing context or configuration gives false, and so does a device that
        // reports no keys.
        val hardwareKeyboardAvailable =
            getDestination().fragment.context?.resources?.configuration?.let { config ->
                config.keyboard == Configuration.KEYBOARD_QWERTY &&
                        config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO
            } ?: false
        // The soft keyboard is treated as visible exactly when the editor has focus.
        viewModel.onKeyboardVisibilityChanged(
            softKeyboardVisible = hasFocus,
            hardwareKeyboardAvailable = hardwareKeyboardAvailable
        )
    }

    override fun onReceive(message: Message) = when (TrixEvent.values().firstOrNull { it.value == message.event }) {
        TrixEvent.Connect -> onConnectEvent(message)
        TrixEvent.ActionsChange -> onActionButtonsStateEvent(message)
        TrixEvent.AttributesChange -> onAttributeButtonsStateEvent(message)
        TrixEvent.Disconnect -> onDisconnectEvent()
        TrixEvent.Focus -> onFocusEvent(message)
        TrixEvent.Blur -> onBlurEvent()
        // An unknown event name is logged locally and gets no reply.
        null -> ClogLogger.logger.logLocally(ClogLevel.E, javaClass.simpleName, "Unknown event for message: $message", null)
    }

    private fun onConnectEvent(message: Message) {
        // The message is stored first, so any send the view model triggers during the steps below
        // already has a message to reply to.
        this.message = message
        viewModel.onConnectEvent()
        val showKeyboardAutomatically =
            getDestination().pathProperties["show_keyboard_automatically"]?.toBoolean() ?: false
        if (showKeyboardAutomatically) getDestination().session.webView.let { webView ->
            webView.requestFocus()
            webView.context.getSystemService(InputMethodManager::class.java)?.showSoftInput(webView, 0)
        }
        checkPendingSharedContent(message)
    }

    private fun checkPendingSharedContent(message: Message) {
        // The view model receives the connect message and sends any reply it builds through
        // replyWith, once the lifecycle is at least RESUMED.
        launchWhenStateAtLeast(Lifecycle.State.RESUMED) {
            viewModel.checkPendingSharedContent(message) { reply -> replyWith(reply) }
        }
    }

    private fun onDisconnectEvent() {
        // Clearing the message first drops any toolbar sends that come later. The blur call lets
        // the view model leave its focused state before it handles the disconnect.
        this.message = null
        viewModel.onBlurEvent()
        viewModel.onDisconnectEvent()
    }

    private fun onFocusEvent(message: Message) {
        val trixStateMessage =
            StradaJsonConverter.toObject<TrixStateMessageData>(message.jsonData) ?: return
        viewModel.onFocusEvent()
        viewModel.onActionButtonsStateUpdated(trixStateMessage)
        viewModel.onAttributeButtonsStateUpdated(trixStateMessage)

    }

    private fun onBlurEvent() {
        viewModel.onBlurEvent()
    }

    private fun onActionButtonsStateEvent(message: Message) {
        // If parsing fails, the update is dropped and the view model keeps its previous action
        // button state.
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
        // The payload is the id value of the clicked action, sent as InvokeActionMessageData.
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

    /** An attachment change for the editor, under the event's own id, with the event as its data. */
    private fun sendAttachmentEvent(marker: OnTrixAttachmentEvent) {
        // If there is no stored connect message, the attachment event is dropped.
        message?.let { replyWith(it.replacing(marker.attachmentEvent.id.value, StradaJsonConverter.toJson(marker.attachmentEvent))) }
    }

    /** The link that a changed link state carries: a created or an updated link. */
    private fun ToolbarMarker.link(): String = when (this) {
        is com.evberio.shared.library.trix.presentation.Created -> link
        is com.evberio.shared.library.trix.presentation.Updated -> link
        else -> ""
    }
}
