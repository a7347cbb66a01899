/*
 * Holds one attachment row from another author. Construction looks up the avatar, bubble and
 * content views. bind writes the file name, hides the loader, styles the avatar and bubble through
 * AuthorAvatarBubbleAction and sets the tap handler. A tap opens the attachment only when
 * subscriptions.take accepts the current time.
 */
package app.chat.item

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.binding.AttachmentBinding
import app.binding.ScreenContainerBinding
import app.chat.model.ChatEventItem
import org.koin.core.component.KoinComponent
import app.lambdas.DelayConfig
import androidx.viewbinding.ViewBindings
import com.melvinia.beacon.internal.presentation.common.widget.AvatarView
import com.melvinia.beacon.ui.R

internal class ChatAuthorViewHolder(
    private val view: View,
    onOpenAttachment: (ChatEventItem) -> Unit,
) : ChatItemViewHolder(view), KoinComponent {

    private val onOpenAttachment: (ChatEventItem) -> Unit = onOpenAttachment

    private val subscriptions = DelayConfig()

    // Looks up the item views; the id of the first missing one ends up in the exception.
    val binding: ScreenContainerBinding = run {
        // For example, a missing chatItemBubbleContent leaves id at that view, so the exception
        // names it; the avatar and bubble casts throw ClassCastException if those ids point at
        // other view types.
        var id = R.id.chatItemAuthorAvatar
        val avatar = ViewBindings.findChildViewById<View>(view, id) as AvatarView?
        if (avatar != null) {
            id = R.id.chatItemBubble
            val bubble = ViewBindings.findChildViewById<View>(view, id) as FrameLayout?
            if (bubble != null) {
                id = R.id.chatItemBubbleContent
                val content = ViewBindings.findChildViewById<View>(view, id)
                if (content != null) {
                    val contentBinding = AttachmentBinding.bind(content)
                    val root = view as RelativeLayout
                    return@run ScreenContainerBinding(root, avatar, bubble, contentBinding, root, 1)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /** Shows the file [item] that an agent sent, by its name, with the agent's avatar; a tap on it opens it. */
    fun bind(item: ChatEventItem) {
        // This relies on binding.second being an AttachmentBinding, and AuthorAvatarBubbleAction
        // relies on binding.first being an AvatarView; any other type throws at the cast.
        val attachment = binding.second as AttachmentBinding
        (attachment.name as android.widget.TextView).text = item.name ?: android.net.Uri.parse(item.url()).lastPathSegment
        attachment.loader.visibility = View.GONE
        // Kind 0, for an item grouped with the previous one, hides the avatar; kind 1 shows it and
        // starts a new bubble group.
        AuthorAvatarBubbleAction(this, item, if (item.groupedWithPrevious) 0 else 1).invoke()
        binding.content.setOnClickListener {
            if (subscriptions.take(System.currentTimeMillis())) onOpenAttachment(item)
        }
    }
}
