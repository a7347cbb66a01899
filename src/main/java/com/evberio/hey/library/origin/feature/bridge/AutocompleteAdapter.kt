/*
 * Turns record lists into a flat list of typed rows for a RecyclerView, which ListAdapter diffs on
 * a background thread. updateRecords builds rows whose view type is a layout resource ID.
 * getItemViewType returns that ID, onCreateViewHolder inflates the layout and picks a holder for
 * it, and onBindViewHolder hands the row's data to the holder. The three callbacks are lateinit,
 * so reading one before it is assigned throws.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evberio.hey.library.origin.base.ActionBarItem
import com.evberio.hey.library.origin.base.ItemViewHolder
import com.evberio.hey.library.origin.feature.boxes.ActionBarItemViewHolder
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.AutocompleteBridgeItemBinding
import com.evberio.hey.library.resources.databinding.AutocompleteDeviceContactsHeaderBinding
import com.evberio.hey.library.resources.databinding.AutocompleteDeviceContactsHintBinding
import org.koin.core.component.KoinComponent

/**
 * Both callbacks compare with equals, so a record whose value changes counts as removed and
 * reinserted rather than changed in place.
 */
class AutocompleteAdapter : ListAdapter<ActionBarItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<ActionBarItem>() {
        override fun areItemsTheSame(oldItem: ActionBarItem, newItem: ActionBarItem) = oldItem == newItem
        override fun areContentsTheSame(oldItem: ActionBarItem, newItem: ActionBarItem) = oldItem == newItem
    }
), KoinComponent {
    lateinit var onRecordSelected: (String) -> Unit
    lateinit var onPermissionGranted: () -> Unit
    lateinit var onPermissionDenied: () -> Unit

    val bridgeItemType = R.layout.autocomplete_bridge_item
    val deviceHintType = R.layout.autocomplete_device_contacts_hint
    val deviceHeaderType = R.layout.autocomplete_device_contacts_header

    fun updateRecords(
        contacts: List<Record>,
        deviceContacts: List<Record>,
        hint: Boolean
    ) {
        // Rows go in this order: all contacts, then either the hint row alone or, if there are
        // device contacts, a header followed by them. For example, contacts [a, b] and device
        // contacts [c] give [a, b, header, c] when hint is false, and [a, b, hint] when hint is
        // true, where c is dropped.
        submitList(mutableListOf<ActionBarItem>().apply {
            contacts.forEach { add(ActionBarItem(bridgeItemType, it.value.hashCode().toLong(), it)) }
            if (hint) {
                add(ActionBarItem(viewType = deviceHintType))
            } else if (deviceContacts.isNotEmpty()) {
                add(ActionBarItem(viewType = deviceHeaderType))
                deviceContacts.forEach {
                    add(ActionBarItem(bridgeItemType, it.value.hashCode().toLong(), it))
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is the layout resource to inflate
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            bridgeItemType -> ActionBarItemViewHolder(
                this,
                AutocompleteBridgeItemBinding.bind(view)
            )

            deviceHintType -> ActionBarItemViewHolder(
                this,
                AutocompleteDeviceContactsHintBinding.bind(view)
            )

            deviceHeaderType -> BridgeItemViewHolder(
                AutocompleteDeviceContactsHeaderBinding.bind(view).root
            )

            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).bind(getItem(position).data ?: Unit)
    }
}
