package app.chat.item

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ScreenContainerBinding
import app.chat.model.ChatEventItem
import app.di.KoinComponent
import app.lazyinit.LazyInitializer
import com.bumptech.glide.d_2
import com.melvinia.beacon.ui.R
import kotlin.LazyThreadSafetyMode

/**
 * Holder for an image row. Its callbacks are public so AttachmentClickHandler can call them.
 */
internal class ChatImageViewHolder(
    private val view: View,
    val attachmentUploadFailsListener: (ChatEventItem) -> Unit,
    val onImageTap: (String, ImageView) -> Unit,
) : ChatItemViewHolder(view), KoinComponent {

    companion object {
        const val initialValue = 0
    }

    /**
     * Built once on first access under a lock, with this holder and 12 passed to LazyInitializer.
     */
    private val lazyValue by lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyInitializer(this, 12))

    // Looks up the item views; the id of the first missing one ends up in the exception.
    val binding: ScreenContainerBinding = run {
        var id = R.id.chatItemBubble
        val bubble = d_2.m(id, view) as FrameLayout?
        if (bubble != null) {
            id = R.id.chatItemImageCustomer
            val image = d_2.m(id, view) as ImageView?
            if (image != null) {
                // The root is cast only after the bubble and the image are found.
                val root = view as ConstraintLayout
                id = R.id.chatItemStatusText
                val statusText = d_2.m(id, view) as TextView?
                if (statusText != null) {
                    // The root is passed twice, as root and as container; 4 is this holder's
                    // value.
                    return@run ScreenContainerBinding(root, bubble, image, root, statusText, 4)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
