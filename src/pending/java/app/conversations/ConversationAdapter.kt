package app.conversations

import android.view.LayoutInflater
import android.view.ViewGroup
import app.di.MultiLambda
import app.lambdas.ChatResources
import beacon.ui.list.BeaconListAdapter
import com.melvinia.beacon.ui.R

class ConversationAdapter(
    multiLambda: MultiLambda,
    private val stringResolver: ChatResources
) :
    BeaconListAdapter<ConversationViewHolder>(
        logPrefix = LogFormatter.mode,
        multiLambda = multiLambda
    ) {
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
