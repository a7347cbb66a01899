package app.chat.item

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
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
 * Holder for a text message row. The item view must be a ConstraintLayout.
 */
internal class ChatMessageViewHolder(
    private val view: View,
    failsListener: b_2
) : ChatItemViewHolder(view), KoinComponent {

    private val failsListener: (ChatEventItem) -> Unit = failsListener

    // Looks up the item views; the id of the first missing one ends up in the exception.
    val binding: ScreenContainerBinding = run {
        var id = R.id.chatItemBubble
        val bubble = d_2.m(id, view) as FrameLayout?
        if (bubble != null) {
            id = R.id.chatItemMessage
            // The message view must be an AppCompatTextView, not just a TextView.
            val message = d_2.m(id, view) as AppCompatTextView?
            if (message != null) {
                val root = view as ConstraintLayout
                id = R.id.chatItemStatusText
                val statusText = d_2.m(id, view) as TextView?
                if (statusText != null) {
                    // The root is passed twice, as root and as container; 5 is this holder's
                    // value.
                    return@run ScreenContainerBinding(root, bubble, message, root, statusText, 5)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Declared after binding, and also lazy, so binding exists before this value is built.
     */
    private val lazyValue by lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyInitializer(this, 13))

    /**
     * Built with 1000L, while the other holders use DelayConfig() with no argument.
     */
    private val retryDelay: DelayConfig = DelayConfig(1000L)
}
