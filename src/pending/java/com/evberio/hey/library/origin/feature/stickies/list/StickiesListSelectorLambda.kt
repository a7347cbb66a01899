/*
 * Serves three unrelated jobs, chosen by kind: 0 turns a page index into its sticky's color, 1
 * hands the stickies to the object passed in, and any other kind filters and sorts the toolbar
 * buttons of a TrixUiState by the titles held in stickies. Each kind reads the stored list
 * differently.
 */
package com.evberio.hey.library.origin.feature.stickies.list

import androidx.compose.foundation.text.m0_2
import androidx.compose.material3.internal.y_2
import androidx.compose.ui.semantics.z_2

import com.evberio.hey.library.origin.feature.boxes.BoxesLambda
import com.evberio.hey.library.origin.feature.stickies.sticky.StickyColor
import com.evberio.shared.feature.devtools.ui.LogItemListLambda
import com.evberio.shared.library.trix.presentation.TrixId
import com.evberio.shared.library.trix.presentation.TrixItem
import com.evberio.shared.library.trix.presentation.TrixUiState

import java.util.ArrayList

class StickiesListSelectorLambda(
    stickies: List<Any?>,
    kind: Int,
) : (Any?) -> Any? {
    val kind: Int = kind
    val stickies: List<Any?> = stickies

    override fun invoke(item: Any?): Any? =
        when (kind) {
            // This is the same key that the pager in StickiesListScreen builds from
            // list[it].color; item must be an Int index inside the list.
            0 -> {
                (stickies[item as Int] as StickyColor).color
            }

            1 -> {
                // Every value passed to scope.b.a, besides the list size, is built from this same
                // list.
                val scope = item as androidx.compose.foundation.lazy.h_2
                val keyFunction = BoxesLambda(12)
                val items = stickies
                val size = items.size
                val key = y_2(5, keyFunction, items)
                val contentType = m0_2(items, 5)
                val itemContent = LogItemListLambda(items)
                val composable = androidx.compose.runtime.internal.a_2(802480018, itemContent, true)
                scope.b.a(size, androidx.compose.foundation.lazy.g_2(key, contentType, composable))
                Unit
            }

            else -> {
                // Any kind other than 0 and 1, such as 2 or -1, lands here. Every toolbar button
                // must be a TrixItem, or the cast throws.
                val state = item as TrixUiState
                val list = ArrayList<TrixItem>()
                // Keep only the toolbar buttons whose title is listed, in the listed order
                for (button in state.topToolbarButtons) {
                    val trixItem = button as TrixItem
                    if (stickies.contains(TrixId(trixItem.title))) {
                        list.add(trixItem)
                    }
                }
                // Only topToolbarButtons is replaced in the copy.
                state.copy(topToolbarButtons = list.sortedWith(z_2(stickies, 1)))
            }
        }
}
