package com.melvinia.beacon.internal.presentation.ui.message

import android.os.Parcelable
import app.actions.AttachmentSelected
import app.actions.DeleteAttachment
import app.actions.ReplyEmpty
import app.actions.ReplyFailed
import app.actions.ReplyIdle
import app.actions.ReplySent
import app.lambdas.MultipartFactory
import com.melvinia.beacon.internal.presentation.extensions.nameWithExtension
import com.melvinia.beacon.internal.presentation.ui.reply.ScreenStatus
import com.melvinia.common.mvi.MviCoroutineConfig
import com.melvinia.common.mvi.MviReducer
import com.melvinia.common.mvi.reduceState
import app.actions.ValidateForm
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import upload.FileUpload

/**
 * A message being written, on the contact form or as a reply. status is ReplyEmpty while there is
 * no text, ReplyIdle when it can be sent, then ReplySent or ReplyFailed; error is the last
 * attachment's or send's failure to show.
 */
@Parcelize
data class MessageFormState(
    val status: @RawValue ScreenStatus = ReplyEmpty.INSTANCE,
    val attachments: @RawValue List<FileUpload> = emptyList(),
    val sending: Boolean = false,
    val error: String? = null,
    val draft: String? = null
) : Parcelable

/**
 * What the contact form and the reply screen share: the text's check and the picked files, each
 * checked and copied when picked, at most one per name.
 */
internal abstract class MessageFormReducer(
    config: MviCoroutineConfig,
    private val multipartFactory: MultipartFactory
) : MviReducer<Any, MessageFormState, Any>(config) {

    override fun initialViewState() = MessageFormState()

    override fun reduce(action: Any, state: MessageFormState) {
        when (action) {
            is ValidateForm -> if (!state.sending && state.status != ReplySent.INSTANCE) {
                reduceState(state.copy(status = if (action.message.isBlank()) ReplyEmpty.INSTANCE else ReplyIdle.INSTANCE))
            }
            is AttachmentSelected -> runAsync {
                val picked = runCatching { multipartFactory.validateAndPrepare(action.fileUri) }
                // Read after the file's checks and copy, so that what changed meanwhile is kept.
                val current = currentViewState() as MessageFormState
                picked.onSuccess { upload ->
                    val name = upload.file.nameWithExtension()
                    reduceState(current.copy(
                        attachments = current.attachments.filter { it.file.nameWithExtension() != name } + upload,
                        error = null
                    ))
                }.onFailure { reduceState(current.copy(error = it.message)) }
            }
            is DeleteAttachment -> reduceState(
                state.copy(attachments = state.attachments.filter { it.file.nameWithExtension() != action.fileName })
            )
            else -> reduceForm(action, state)
        }
    }

    abstract fun reduceForm(action: Any, state: MessageFormState)

    /** Runs [send] while the form shows it sending, then shows ReplySent or ReplyFailed with [failure]. */
    protected fun send(state: MessageFormState, failure: String, send: suspend () -> ScreenStatus) {
        if (state.sending || state.status == ReplyEmpty.INSTANCE) return
        reduceState(state.copy(sending = true, error = null))
        runAsync {
            val result = try {
                send()
            } catch (e: Exception) {
                ReplyFailed.INSTANCE
            }
            reduceState((currentViewState() as MessageFormState).copy(
                status = result, sending = false, error = failure.takeIf { result != ReplySent.INSTANCE }
            ))
        }
    }
}
