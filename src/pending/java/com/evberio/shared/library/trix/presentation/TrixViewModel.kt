package com.evberio.shared.library.trix.presentation

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.evberio.hey.library.origin.feature.composer.HeyEmailAttachmentUploader
import com.evberio.shared.library.logging.infrastructure.Clog
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.trix.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import state.ErrorState
import text.ResourceText
import trix.ShareContent
import trix.TrixPendingAttachment
import trix.TrixStateMessageData
import util.logTag
import viewmodel.BaseViewModel

/**
 * The initial state has no focus, no keyboard and a hidden picker. It uses the default button set,
 * and pending attachments start enabled.
 */
class TrixViewModel(
    private val composer: HeyEmailAttachmentUploader,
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

    private val _events = MutableSharedFlow<TrixEvent>()
    val events: SharedFlow<TrixEvent> = _events.asSharedFlow()

    /**
     * A null flag disables the button.
     */
    fun withEnabledFlag(button: TrixActionButton, enabled: Boolean?): TrixActionButton =
        button.copy(isEnabled = enabled ?: false)

    /**
     * A null state leaves the button enabled but not active.
     */
    fun withActiveState(button: TrixAttributeButton, active: Boolean?): TrixAttributeButton =
        button.copy(enabled = active ?: true, active = active ?: false)

    fun onNewPendingShareContent(pendingShareContent: ShareContent) {
        viewModelScope.launch {
            composer.newPendingShareContent(pendingShareContent)
        }
    }

    fun onAttachmentsPicked(attachments: List<Uri>) {
        // This yields one entry per picked uri, with null where uriAttributes could not resolve
        // it. A missing name or type falls back to a generic default.
        val pendingAttachments = attachments.map { localUri ->
            attachmentSource.uriAttributes(localUri)?.let { uriAttributes ->
                TrixPendingAttachment(
                    localUri = localUri,
                    fileName = uriAttributes.fileName ?: "attachment",
                    mediaType = uriAttributes.mimeType ?: "application/octet-stream",
                    size = uriAttributes.fileSize
                )
            }
        }
        // A single unresolved uri sets the error. The resolved ones still upload below.
        if (pendingAttachments.isNotEmpty() && pendingAttachments.contains(null)) {
            updateState {
                copy(error = ErrorState(ResourceText(R.string.trix_attachments_failed_to_load)))
            }
        }
        // This runs whenever any uri was picked, even if none of them resolved.
        if (pendingAttachments.isNotEmpty()) {
            viewModelScope.launch {
                composer.enablePendingAttachments()
            }
        }
        pendingAttachments.filterNotNull().forEach { pendingAttachment ->
            val uploadJob = viewModelScope.launch {
                composer.uploadPendingAttachment(pendingAttachment)
            }
            // Each upload job is stored under its attachment. A later equal key overwrites the
            // earlier job.
            pendingJobs[pendingAttachment] = uploadJob
        }
    }

    /**
     * Declared below its first use, but initialized during construction, before any method can
     * run.
     */
    private val pendingJobs = mutableMapOf<TrixPendingAttachment, Job>()

    private val eventChannel = Channel<TrixEvent>(Channel.BUFFERED)

    fun onBlurEvent() {
        val clog = Clog.logger
        // Checking first means the message string is not built when logging is off.
        if (clog.isEnabled()) {
            clog.log(ClogLevel.D, logTag(this), "TrixViewModel.onBlurEvent()", null)
        }
        updateState { copy(isInFocus = false) }
    }

    fun onTrixActionClick(id: String) {
        // attachFiles opens the local picker only while pending attachments are enabled. Otherwise
        // it is forwarded to the composer like any other action.
        if (id == "attachFiles" && uiState.value.pendingAttachmentsEnabled) {
            updateState { copy(isAttachmentPickerVisible = true) }
        } else {
            viewModelScope.launch {
                composer.actionClick(id)
            }
        }
    }

    fun onTrixAttributeClick(id: String) {
        viewModelScope.launch {
            composer.attributeClick(id)
        }
    }

    fun onTrixLinkStateChanged(marker: ToolbarMarker?) {
        viewModelScope.launch {
            composer.linkStateChanged(marker)
        }
    }

    fun onActionButtonsStateUpdated(buttonsState: TrixStateMessageData) {
        val clog = Clog.logger
        if (clog.isEnabled()) {
            clog.log(ClogLevel.D, logTag(this), "TrixViewModel.onActionButtonsStateUpdated(), data: $buttonsState", null)
        }
        // Inside updateState the receiver is the current state, so the updater is applied to it
        // directly.
        updateState { TrixStateUpdater.ActionButtonsState(this@TrixViewModel, buttonsState).invoke(this) }
    }

    fun onAttributeButtonsStateUpdated(buttonsState: TrixStateMessageData) {
        val clog = Clog.logger
        if (clog.isEnabled()) {
            clog.log(ClogLevel.D, logTag(this), "TrixViewModel.onAttributeButtonsStateUpdated(), data: $buttonsState", null)
        }
        updateState { TrixStateUpdater.AttributeButtonsState(this@TrixViewModel, buttonsState).invoke(this) }
    }
}
