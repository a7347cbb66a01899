/*
 * Shows conversation previews as a list of inflated card rows, each bound by
 * ConversationViewHolder. Row identity and content changes are judged by ItemDiffCallback with
 * kind 0, and row taps go to the onClick given to the base adapter.
 */
package app.conversations

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.lambdas.ChatResources
import beacon.ui.list.BeaconListAdapter
import com.melvinia.beacon.internal.domain.model.ConversationPreviewApi
import com.melvinia.beacon.ui.R

/**
 * ItemDiffCallback works on Any, so it is cast to the preview type; kind 0 matches rows by id and
 * compares contents with equals.
 */
internal class ConversationAdapter(
    onClick: (ConversationPreviewApi) -> Unit,
    private val stringResolver: ChatResources
) :
    BeaconListAdapter<ConversationPreviewApi>(@Suppress("UNCHECKED_CAST") (ItemDiffCallback(0) as DiffUtil.ItemCallback<ConversationPreviewApi>), onClick) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the list attaches the row itself.
        val itemView = inflater.inflate(
            R.layout.hs_beacon_item_conversations,
            parent,
            false
        )
        // The same resolver goes to every holder so row labels can use configured text.
        return ConversationViewHolder(itemView, stringResolver)
    }
}
