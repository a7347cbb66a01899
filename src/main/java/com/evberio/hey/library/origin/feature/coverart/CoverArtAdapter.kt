/*
 * Creates the view holders for the cover art grid: the view type passed in is also the layout
 * resource to inflate. Only the cover art item layout is accepted, and each item is bound into an
 * ActionBarItemViewHolder that keeps a reference back to this adapter.
 */
package com.evberio.hey.library.origin.feature.coverart

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evberio.hey.library.origin.base.ActionBarItemAdapter
import com.evberio.hey.library.origin.feature.boxes.ActionBarItemViewHolder
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.SettingsCoverArtItemBinding

class CoverArtAdapter(
    val fragment: CoverArtSettingsFragment
) : ActionBarItemAdapter() {
    /**
     * Used both as the row view type in each ActionBarItem and as the layout inflated for it, so
     * the two must stay the same value.
     */
    val layoutId = R.layout.settings_cover_art_item

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // The view is inflated before the type is checked, so an unknown type is inflated first
        // and then rejected below.
        val view = LayoutInflater.from(context).inflate(i, parent, false)

        return when (i) {
            layoutId -> {
                val binding = SettingsCoverArtItemBinding.bind(view)

                return ActionBarItemViewHolder(this, binding)
            }
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }
}
