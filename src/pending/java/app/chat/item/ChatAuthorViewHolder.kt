package app.chat.item

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.binding.AttachmentBinding
import app.binding.ScreenContainerBinding
import app.chat.model.ChatEventItem
import app.di.KoinComponent
import app.lambdas.DelayConfig
import com.bumptech.glide.d_2
import com.melvinia.beacon.internal.presentation.common.widget.AvatarView
import com.melvinia.beacon.internal.presentation.ui.chat.b_2
import com.melvinia.beacon.ui.R

/**
 * Holder for an author row. The item view must be a RelativeLayout, or building the binding throws
 * ClassCastException.
 */
internal class ChatAuthorViewHolder(
    private val view: View,
    onOpenAttachment: b_2,
) : ChatItemViewHolder(view), KoinComponent {

    /**
     * Kept under the function type that the rest of this holder works with.
     */
    private val onOpenAttachment: (ChatEventItem) -> Unit = onOpenAttachment

    private val subscriptions = DelayConfig()

    // Looks up the item views; the id of the first missing one ends up in the exception.
    val binding: ScreenContainerBinding = run {
        var id = R.id.chatItemAuthorAvatar
        val avatar = d_2.m(id, view) as AvatarView?
        if (avatar != null) {
            id = R.id.chatItemBubble
            val bubble = d_2.m(id, view) as FrameLayout?
            if (bubble != null) {
                id = R.id.chatItemBubbleContent
                val content = d_2.m(id, view)
                if (content != null) {
                    val contentBinding = AttachmentBinding.bind(content)
                    // The root is cast only after all three views are found, so a missing view is
                    // reported before a wrong root type.
                    val root = view as RelativeLayout
                    // The root is passed twice, as root and as container. The trailing 1 differs
                    // in each holder (3, 4 and 5 elsewhere).
                    return@run ScreenContainerBinding(root, avatar, bubble, contentBinding, root, 1)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
