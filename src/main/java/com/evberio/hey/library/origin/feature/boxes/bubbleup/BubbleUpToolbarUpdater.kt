/*
 * Applies one observed value to the bubble-up fragment's toolbar, with variant choosing the
 * target. Variant 0 shows or hides the options menu item, 1 sets the collapsing title from a
 * string resource id, and any other number toggles the subtitle.
 */
package com.evberio.hey.library.origin.feature.boxes.bubbleup

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.evberio.hey.library.resources.R
import com.google.android.material.appbar.CollapsingToolbarLayout

class BubbleUpToolbarUpdater(
    val fragment: BubbleUpFragment,
    val variant: Int
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (variant) {
            0 -> {
                // The cast throws if the value is null or not a Boolean, so each variant must only
                // be fed its matching type.
                value as Boolean
                fragment.requireView().findViewById<Toolbar>(R.id.toolbar)
                    .menu.findItem(R.id.menu_options).isVisible = value
            }
            1 -> {
                value as Int
                // Here the value is a string resource id, not text, and it is resolved through the
                // fragment.
                fragment.requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout).title =
                    fragment.getString(value)
            }
            else -> {
                value as Boolean
                fragment.requireView().findViewById<TextView>(R.id.toolbar_subtitle).isVisible = value
            }
        }

        // Always returns Unit; the result exists only to satisfy the (Any?) -> Any type.
        return Unit
    }
}
