package com.evberio.hey.library.origin.feature.bridge

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.g0_2
import androidx.recyclerview.widget.g2_2
import androidx.recyclerview.widget.r0_2
import com.evberio.hey.library.origin.base.ActionBarItem
import com.evberio.hey.library.origin.feature.boxes.ActionBarItemViewHolder
import com.evberio.hey.library.resources.R
import databinding.ActionBarListItemBinding
import functions.ActionFunction

/**
 * Adapter for bridge menu items in the action bar; the view type doubles as the layout resource
 * id.
 */
class ActionBarAdapter(
    private val fragment: g0_2
) : r0_2<ActionBarItem, g2_2<ActionBarItem>>() {

    var listener: ActionFunction? = null
    private val itemLayout = R.layout.action_bar_list_item

    init {
        setHasStableIds(false)
    }

    fun submitActionItems(actionItems: List<BridgeMenuItem>) {
        val listableActionItems = actionItems.map {
            ActionBarItem(
                model = it,
                itemLayout = itemLayout,
                spanCount = 4,
                0L
            )
        }

        a(listableActionItems)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): g2_2<ActionBarItem> {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is inflated directly as a layout, so it must be a layout resource; only
        // itemLayout gets a holder, anything else throws.
        val view = inflater.inflate(viewType, parent, false)

        return when (viewType) {
            itemLayout -> {
                ActionBarItemViewHolder(this, ActionBarListItemBinding.bind(view))
            }
            else -> {
                throw IllegalArgumentException("Unknown view type")
            }
        }
    }
}
