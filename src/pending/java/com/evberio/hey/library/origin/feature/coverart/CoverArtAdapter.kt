package com.evberio.hey.library.origin.feature.coverart

import android.view.ViewGroup
import androidx.recyclerview.widget.g2_2
import androidx.recyclerview.widget.r0_2
import com.evberio.hey.library.origin.feature.boxes.ActionBarItemViewHolder
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.SettingsCoverArtItemBinding
import views.inflate

class CoverArtAdapter(
    val fragment: CoverArtSettingsFragment
) : r0_2() {
    val layoutId = R.layout.settings_cover_art_item

    /**
     * The view type is the layout resource id and is inflated directly; only layoutId is accepted,
     * and any other type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): g2_2 {
        val context = parent.context
        val view = context.inflate(i, parent)

        return when (i) {
            layoutId -> {
                val binding = SettingsCoverArtItemBinding.bind(view)

                return ActionBarItemViewHolder(this, binding)
            }
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }
}
