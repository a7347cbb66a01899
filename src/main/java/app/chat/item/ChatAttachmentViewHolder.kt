/*
 * Holds one attachment row that the user sends. Construction looks up the attachment, bubble and
 * status views into a ScreenContainerBinding. bind then writes the file name, loader and status
 * line and sets a ClickAction that receives this holder, the item and a click kind chosen from the
 * status. Each bind on a reused row replaces the previous listener.
 */
package app.chat.item

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.AttachmentBinding
import app.binding.ScreenContainerBinding
import app.chat.model.ChatEventItem
import app.chat.model.statusLine
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import org.koin.core.component.KoinComponent
import app.lambdas.DelayConfig
import androidx.viewbinding.ViewBindings
import com.melvinia.beacon.ui.R

internal class ChatAttachmentViewHolder(
    private val view: View,
    onOpenAttachment: (ChatEventItem) -> Unit,
    @JvmField val attachmentUploadFailsListener: (ChatEventItem) -> Unit
) : ChatItemViewHolder(view), KoinComponent {

    @JvmField val onOpenAttachment: (ChatEventItem) -> Unit = onOpenAttachment

    @JvmField val subscriptions = DelayConfig()

    // Looks up the item views; the id of the first missing one ends up in the exception.
    val binding: ScreenContainerBinding = run {
        // For example, if chatItemAttachment is found but chatItemBubble is not, the exception
        // names chatItemBubble; a view of the wrong type throws ClassCastException at its cast
        // instead.
        var id = R.id.chatItemAttachment
        val attachment = ViewBindings.findChildViewById<View>(view, id)
        if (attachment != null) {
            val attachmentBinding = AttachmentBinding.bind(attachment)
            id = R.id.chatItemBubble
            val bubble = ViewBindings.findChildViewById<View>(view, id) as FrameLayout?
            if (bubble != null) {
                val root = view as ConstraintLayout
                id = R.id.chatItemStatusText
                val statusText = ViewBindings.findChildViewById<View>(view, id) as TextView?
                if (statusText != null) {
                    return@run ScreenContainerBinding(root, attachmentBinding, bubble, root, statusText, 3)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    /** Shows the file [item] that the user sends, with its send status; a tap opens it, or sends it again after a failure. */
    fun bind(item: ChatEventItem) {
        // Without a name, the text falls back to the URL's last path segment, so
        // .../files/report.pdf shows report.pdf.
        val attachment = binding.first as AttachmentBinding
        (attachment.name as TextView).text = item.name ?: android.net.Uri.parse(item.url()).lastPathSegment
        // The loader is visible only while the status is SENDING and gone for every other status.
        attachment.loader.visibility = if (item.status == ChatEventStatus.SENDING) View.VISIBLE else View.GONE
        // The status ordinal indexes a lookup table; an entry of 1 marks the item as failed and
        // gives ClickAction kind 1, while any other entry gives kind 0.
        val failed = ChatEventStatusOrdinalMapAlt.`$SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventStatus`[item.status.ordinal] == 1
        (binding.footer as TextView).text = item.statusLine(view.context)
        binding.content.setOnClickListener(ClickAction(this, item, if (failed) 1 else 0))
    }
}
