package app.conversations

import androidx.recyclerview.widget.DiffUtil
import app.chat.model.ChatEventItem
import com.melvinia.beacon.internal.domain.model.ConversationPreviewApi

// One callback for several lists; kind selects the item type being compared.
class ItemDiffCallback(val kind: Int) : DiffUtil.ItemCallback<Any>() {

    /**
     * Kinds 0 and 1 are specific; the article and thread kinds wait in ItemDiffCallback.2.kt. Items
     * of another type throw ClassCastException.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        when (this.kind) {
            0 -> {
                return oldItem as ConversationPreviewApi == newItem as ConversationPreviewApi
            }
            else -> {
                return (oldItem as ChatEventItem).hasSameContent(newItem as ChatEventItem)
            }
        }
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        when (this.kind) {
            0 -> {
                return (oldItem as ConversationPreviewApi).id == (newItem as ConversationPreviewApi).id
            }
            else -> {
                val o = oldItem as ChatEventItem
                val n = newItem as ChatEventItem
                // A pending item followed by a confirmed one counts as the same item despite
                // different keys, so it updates in place instead of being removed and re-added.
                return o.itemKey() == n.itemKey() || (o.isPending() && n.isConfirmed())
            }
        }
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
        return when (this.kind) {
            0 -> super.getChangePayload(oldItem, newItem)
            else -> super.getChangePayload(oldItem, newItem)
        }
    }

}
