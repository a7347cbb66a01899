package app.chat.item

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.AttachmentBinding
import app.binding.ScreenContainerBinding
import app.chat.model.ChatEventItem
import app.di.KoinComponent
import app.lazyinit.LazyInitializer
import app.lambdas.DelayConfig
import com.bumptech.glide.d_2
import com.melvinia.beacon.internal.presentation.ui.chat.b_2
import com.melvinia.beacon.ui.R
import kotlin.LazyThreadSafetyMode

/**
 * Holder for an attachment row. The item view must be a ConstraintLayout.
 */
internal class ChatAttachmentViewHolder(
    private val view: View,
    onOpenAttachment: b_2,
    private val attachmentUploadFailsListener: (ChatEventItem) -> Unit
) : ChatItemViewHolder(view), KoinComponent {

    private val onOpenAttachment: (ChatEventItem) -> Unit = onOpenAttachment

    private val subscriptions = DelayConfig()

    /**
     * Built on first access under a lock, so concurrent first reads produce a single value.
     */
    private val lazyValue by lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyInitializer(this, 11))

    // Looks up the item views; the id of the first missing one ends up in the exception.
    val binding: ScreenContainerBinding = run {
        var id = R.id.chatItemAttachment
        val attachment = d_2.m(id, view)
        if (attachment != null) {
            val attachmentBinding = AttachmentBinding.bind(attachment)
            id = R.id.chatItemBubble
            val bubble = d_2.m(id, view) as FrameLayout?
            if (bubble != null) {
                // The root is cast before the status text is looked up, so a wrong root type
                // throws ClassCastException ahead of a missing status view.
                val root = view as ConstraintLayout
                id = R.id.chatItemStatusText
                val statusText = d_2.m(id, view) as TextView?
                if (statusText != null) {
                    // The root is passed twice, as root and as container; 3 is this holder's
                    // value.
                    return@run ScreenContainerBinding(root, attachmentBinding, bubble, root, statusText, 3)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
