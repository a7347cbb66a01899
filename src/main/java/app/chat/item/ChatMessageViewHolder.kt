/*
 * Holds one text message row that the user sends. Construction finds the bubble, message and
 * status views. bind writes the body and status line and makes the bubble tappable only for a
 * failed item. Such a tap reaches failsListener only when retryDelay.take accepts the current
 * time.
 */
package app.chat.item

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ScreenContainerBinding
import app.chat.model.ChatEventItem
import app.chat.model.statusLine
import org.koin.core.component.KoinComponent
import app.lambdas.DelayConfig
import androidx.viewbinding.ViewBindings
import com.melvinia.beacon.ui.R

internal class ChatMessageViewHolder(
    private val view: View,
    failsListener: (ChatEventItem) -> Unit
) : ChatItemViewHolder(view), KoinComponent {

    private val failsListener: (ChatEventItem) -> Unit = failsListener

    // Looks up the item views; the id of the first missing one ends up in the exception.
    val binding: ScreenContainerBinding = run {
        // For example, if the first two views are found but chatItemStatusText is missing, the
        // exception names chatItemStatusText.
        var id = R.id.chatItemBubble
        val bubble = ViewBindings.findChildViewById<View>(view, id) as FrameLayout?
        if (bubble != null) {
            id = R.id.chatItemMessage
            val message = ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView?
            if (message != null) {
                val root = view as ConstraintLayout
                id = R.id.chatItemStatusText
                val statusText = ViewBindings.findChildViewById<View>(view, id) as TextView?
                if (statusText != null) {
                    return@run ScreenContainerBinding(root, bubble, message, root, statusText, 5)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * This one is built with 1000L, unlike the default-built DelayConfig in the other holders; its
     * take decides whether a retry tap goes through.
     */
    private val retryDelay: DelayConfig = DelayConfig(1000L)

    /** Shows the user's message with its time and send status; a failed one is sent again on a tap. */
    fun bind(item: ChatEventItem) {
        (binding.first as TextView).text = item.body
        val status = binding.footer as TextView
        val context = view.context
        status.text = item.statusLine(context)
        // An entry of 1 in the ordinal-indexed lookup table marks the item as failed.
        if (ChatEventStatusOrdinalMap.`$SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventStatus`[item.status.ordinal] == 1) {
            binding.content.setOnClickListener {
                if (retryDelay.take(System.currentTimeMillis())) failsListener(item)
            }
        } else {
            // A reused holder may still carry the retry listener of an earlier failed item, so it
            // is cleared. setOnClickListener marks the view clickable even for null, hence the
            // explicit false after it.
            binding.content.setOnClickListener(null)
            binding.content.isClickable = false
        }
    }
}
