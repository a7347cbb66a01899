package app.conversations

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.lambdas.ChatResources
import beacon.ui.list.BeaconListAdapter
import com.melvinia.beacon.internal.domain.model.ConversationPreviewApi
import com.melvinia.beacon.ui.R

internal class ConversationAdapter(
    onClick: (ConversationPreviewApi) -> Unit,
    private val stringResolver: ChatResources
) :
    BeaconListAdapter<ConversationPreviewApi>(ConversationDiff, onClick) {

    /** Rows are the same conversation by id, and unchanged when all their fields are equal. */
    private object ConversationDiff : DiffUtil.ItemCallback<ConversationPreviewApi>() {
        override fun areItemsTheSame(oldItem: ConversationPreviewApi, newItem: ConversationPreviewApi) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ConversationPreviewApi, newItem: ConversationPreviewApi) = oldItem == newItem
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the view itself; parent still
        // supplies the layout params.
        val itemView = inflater.inflate(
            R.layout.hs_beacon_item_conversations,
            parent,
            false
        )
        // The holder casts the root view to CardView, so this layout's root must be one.
        return ConversationViewHolder(itemView, stringResolver)
    }
}
