/*
 * Keeps the rich-text toolbar's state and connects the toolbar, the editor and attachment uploads.
 * Editor messages about button states pass through a TrixStateUpdater inside updateState, while
 * focus, keyboard and picker events flip single flags. Picked or shared files are resolved into
 * pending attachments, and each one uploads in its own coroutine tracked in pendingJobs until
 * onDisconnectEvent cancels them all. Shared content waits in eventChannel until
 * checkPendingSharedContent drains it for a connected editor.
 */
package com.evberio.shared.library.trix.presentation

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.evberio.hey.library.origin.feature.composer.HeyEmailAttachmentUploader
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.trix.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import dev.fenlario.turbo.util.TurboFileProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import state.ErrorState
import text.ResourceText
import trix.FileContent
import trix.ShareContent
import trix.TextContent
import trix.TrixPendingAttachment
import trix.TrixStateMessageData
import com.evberio.shared.library.trix.model.TrixOutboundEvent
import dev.fenlario.strada.Message
import dev.fenlario.strada.StradaJsonConverter
import trix.ShareTextMessageData
import viewmodel.BaseViewModel

class TrixViewModel(
    internal val composer: HeyEmailAttachmentUploader,
    private val attachmentSource: PresentationContext
) : BaseViewModel<TrixUiState>(
    TrixUiState(
        error = null,
        isInFocus = false,
        isSoftKeyboardVisible = false,
        isHardwareKeyboardAvailable = false,
        isAttachmentPickerVisible = false,
        buttons = TrixItems.items,
        pendingAttachmentsEnabled = true
    )
) {

    /** What the toolbar asks of the editor: clicks, link changes and attachment events. */
    val state = MutableSharedFlow<FormatMarker>()

    /** Content shared into the composer, handed to the editor once it connects. */
    val events: Flow<ShareContent> get() = eventChannel.receiveAsFlow()

    /**
     * A null flag, such as a message without that action's state, disables the button.
     */
    fun withEnabledFlag(button: TrixActionButton, enabled: Boolean?): TrixActionButton =
        button.copy(isEnabled = enabled ?: false)

    /**
     * Attribute buttons are always enabled here, and null means not activated.
     */
    fun withActiveState(button: TrixAttributeButton, active: Boolean?): TrixAttributeButton =
        button.copy(isEnabled = true, isActivated = active ?: false)

    /**
     * Runs in viewModelScope, so the send is cancelled together with the view model.
     */
    fun onNewPendingShareContent(pendingShareContent: ShareContent) {
        viewModelScope.launch {
            sendShareContent(pendingShareContent)
        }
    }

    /** The uris, as attachments that can upload; those whose attributes can't be read are left out. */
    fun pendingAttachmentsOf(uris: List<Uri>): List<TrixPendingAttachment> = resolvePicked(uris).filterNotNull()

    /**
     * Example: three uris with one unreadable set the load error once, launch
     * enablePendingAttachments, and start two uploads.
     */
    fun onAttachmentsPicked(attachments: List<Uri>) {
        val pendingAttachments = resolvePicked(attachments)
        if (pendingAttachments.isNotEmpty() && pendingAttachments.contains(null)) {
            updateState {
                copy(error = ErrorState(ResourceText(R.string.trix_attachments_failed_to_load)))
            }
        }
        // Runs whenever any uri was given, even if none of them could be read.
        if (pendingAttachments.isNotEmpty()) {
            viewModelScope.launch {
                enablePendingAttachments()
            }
        }
        pendingAttachments.filterNotNull().forEach { pendingAttachment ->
            val uploadJob = viewModelScope.launch {
                uploadPendingAttachment(pendingAttachment)
            }
            // Kept so onDisconnectEvent can cancel the upload; finished jobs stay in the map until
            // then.
            pendingJobs[pendingAttachment] = uploadJob
        }
    }

    /**
     * The result has one entry per uri in the same order, with null where the file's attributes
     * can't be read. A missing name or type falls back to a generic default.
     */
    private fun resolvePicked(attachments: List<Uri>) = attachments.map { localUri ->
        TurboFileProvider.uriAttributes(attachmentSource.context, localUri)?.let { uriAttributes ->
            TrixPendingAttachment(
                uri = localUri,
                fileName = uriAttributes.fileName ?: "attachment",
                mimeType = uriAttributes.mimeType ?: "application/octet-stream",
                fileSize = uriAttributes.fileSize
            )
        }
    }

    private val pendingJobs = mutableMapOf<TrixPendingAttachment, Job>()

    /**
     * Buffered, so sends don't suspend until the buffer fills. Both events and
     * checkPendingSharedContent consume from it, so each item reaches only one of them.
     */
    internal val eventChannel = Channel<ShareContent>(Channel.BUFFERED)

    fun onBlurEvent() {
        val clog = ClogLogger.logger
        if (clog.isLogcatEnabled) {
            clog.logLocally(ClogLevel.D, javaClass.simpleName, "TrixViewModel.onBlurEvent()", null)
        }
        // Losing focus turns isFormattingEnabled off unless the attachment picker is showing.
        updateState { copy(isInFocus = false) }
    }

    fun onTrixActionClick(id: String) {
        // attachFiles opens the picker only while pending attachments are enabled. Otherwise, like
        // every other id, the click is emitted for the editor.
        if (id == "attachFiles" && uiState.value.pendingAttachmentsEnabled) {
            updateState { copy(isAttachmentPickerVisible = true) }
        } else {
            viewModelScope.launch {
                emitActionClick(id)
            }
        }
    }

    fun onTrixAttributeClick(id: String) {
        viewModelScope.launch {
            emitAttributeClick(id)
        }
    }

    fun onTrixLinkStateChanged(marker: ToolbarMarker?) {
        viewModelScope.launch {
            // A null marker is ignored, although a coroutine is still launched.
            marker?.let { emitLinkStateChanged(it) }
        }
    }

    fun onActionButtonsStateUpdated(buttonsState: TrixStateMessageData) {
        val clog = ClogLogger.logger
        if (clog.isLogcatEnabled) {
            clog.logLocally(ClogLevel.D, javaClass.simpleName, "TrixViewModel.onActionButtonsStateUpdated(), data: $buttonsState", null)
        }
        // The updater receives the current state as its argument, so it always remaps the latest
        // buttons.
        updateState { TrixStateUpdater.ActionButtonsState(this@TrixViewModel, buttonsState).invoke(this) }
    }

    fun onAttributeButtonsStateUpdated(buttonsState: TrixStateMessageData) {
        val clog = ClogLogger.logger
        if (clog.isLogcatEnabled) {
            clog.logLocally(ClogLevel.D, javaClass.simpleName, "TrixViewModel.onAttributeButtonsStateUpdated(), data: $buttonsState", null)
        }
        updateState { TrixStateUpdater.AttributeButtonsState(this@TrixViewModel, buttonsState).invoke(this) }
    }

    /** A new editor component starts without the last one's error. */
    fun onComponentCreated() = onClearError()

    /** The toolbar offers the given tools, in the default order. */
    fun setTools(toolsIds: List<TrixId>) =
        updateState { copy(buttons = TrixItems.items.filter { TrixId(it.identifier) in toolsIds }) }

    /**
     * Both keyboard flags are replaced together, and both feed isFormattingEnabled.
     */
    fun onKeyboardVisibilityChanged(softKeyboardVisible: Boolean, hardwareKeyboardAvailable: Boolean) =
        updateState { copy(isSoftKeyboardVisible = softKeyboardVisible, isHardwareKeyboardAvailable = hardwareKeyboardAvailable) }

    /**
     * Only logs; pending shared content is delivered by checkPendingSharedContent.
     */
    fun onConnectEvent() {
        val clog = ClogLogger.logger
        if (clog.isLogcatEnabled) {
            clog.logLocally(ClogLevel.D, javaClass.simpleName, "TrixViewModel.onConnectEvent()", null)
        }
    }

    fun onFocusEvent() = updateState { copy(isInFocus = true) }

    /** The editor is gone: its uploads stop. */
    fun onDisconnectEvent() {
        // Cancelling before clearing stops every tracked upload, and because the map is then
        // empty, a second disconnect does nothing.
        pendingJobs.values.forEach { it.cancel() }
        pendingJobs.clear()
    }

    /**
     * Content shared into the composer goes to the connected editor: text as an insert-string
     * message (a reply to the editor's connect [message]), files as attachments that upload.
     */
    suspend fun checkPendingSharedContent(message: Message, reply: (Message) -> Unit = {}) {
        while (true) {
            // tryReceive doesn't suspend, so the loop returns as soon as the channel is empty
            // rather than waiting for more content.
            when (val content = eventChannel.tryReceive().getOrNull() ?: return) {
                is TextContent -> reply(message.replacing(event = TrixOutboundEvent.InsertString.value,
                    jsonData = StradaJsonConverter.toJson(ShareTextMessageData(content.value))))
                is FileContent -> onAttachmentsPicked(content.attachments.map { it.uri })
            }
        }
    }

    /**
     * With the picker hidden, formatting depends only on focus and a keyboard.
     */
    fun onAttachmentsMenuDismiss() = updateState { copy(isAttachmentPickerVisible = false) }

    fun onClearError() = updateState { copy(error = null) }
}
