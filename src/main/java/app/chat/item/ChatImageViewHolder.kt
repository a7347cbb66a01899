/*
 * Holds one image row that the user sends. Construction finds the bubble, image and status views.
 * bind loads the image with Glide, writes the status line and sets an AttachmentClickHandler. That
 * handler reads onImageTap, attachmentUploadFailsListener and binding.first back from this holder.
 */
package app.chat.item

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ScreenContainerBinding
import app.chat.model.ChatEventItem
import app.chat.model.statusLine
import com.bumptech.glide.Glide
import org.koin.core.component.KoinComponent
import androidx.viewbinding.ViewBindings
import com.melvinia.beacon.ui.R

internal class ChatImageViewHolder(
    private val view: View,
    val attachmentUploadFailsListener: (ChatEventItem) -> Unit,
    val onImageTap: (String, ImageView) -> Unit,
) : ChatItemViewHolder(view), KoinComponent {

    companion object {
        const val initialValue = 0
    }

    // Looks up the item views; the id of the first missing one ends up in the exception.
    val binding: ScreenContainerBinding = run {
        // For example, if the bubble is found but chatItemImageCustomer is missing, the exception
        // names chatItemImageCustomer.
        var id = R.id.chatItemBubble
        val bubble = ViewBindings.findChildViewById<View>(view, id) as FrameLayout?
        if (bubble != null) {
            id = R.id.chatItemImageCustomer
            val image = ViewBindings.findChildViewById<View>(view, id) as ImageView?
            if (image != null) {
                val root = view as ConstraintLayout
                id = R.id.chatItemStatusText
                val statusText = ViewBindings.findChildViewById<View>(view, id) as TextView?
                if (statusText != null) {
                    return@run ScreenContainerBinding(root, bubble, image, root, statusText, 4)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /** Shows the image [item] that the user sends, with its send status; a tap opens it, or sends it again after a failure. */
    fun bind(item: ChatEventItem) {
        val image = binding.first as ImageView
        // Glide.with(image) ties the request to the view's lifecycle, and into(image) replaces any
        // load still pending on a recycled view.
        Glide.with(image).load(item.url()).into(image)
        // The status ordinal indexes a lookup table. An entry of 1 means failed and gives click
        // kind 1, which sends taps to attachmentUploadFailsListener; any other entry gives kind 0,
        // which passes the URL to onImageTap.
        val failed = ChatEventStatusOrdinalMapOther.`$SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventStatus`[item.status.ordinal] == 1
        (binding.footer as TextView).text = item.statusLine(view.context)
        binding.content.setOnClickListener(AttachmentClickHandler(this, item, if (failed) 1 else 0))
    }
}
