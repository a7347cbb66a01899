/*
 * A one-argument function object whose behavior is picked by the code in extra1. Codes 0 and 1
 * both pass the Item argument and the postings list in extra3 to BoxFragment.handleBulkAction, 0
 * through a bound function reference and 1 by a direct call. Any other code treats extra2 as a
 * BottomSheetDialog and extra3 as a function: it dismisses the sheet and then forwards the item.
 * Every branch returns Unit.
 */
package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.feature.bridge.Item
import com.evberio.hey.library.origin.models.database.Posting
import com.google.android.material.bottomsheet.BottomSheetDialog

class BoxMenuCallback(
    private val extra1: Int,
    private val extra2: Any?,
    private val extra3: Any?
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (extra1) {
        0 -> {
            ((extra2 as BoxFragment)::handleBulkAction)(
                p1 as Item,
                extra3 as List<Posting>
            )
            Unit
        }

        1 -> {
            (extra2 as BoxFragment).handleBulkAction(
                p1 as Item,
                extra3 as List<Posting>
            )
            Unit
        }

        else -> {
            // extra3 must be a one-argument function here, or the cast fails.
            val action = extra3 as (Any?) -> Any?
            when (val item = p1 as Item) {
                else -> {
                    (extra2 as BottomSheetDialog).dismiss()
                    // The sheet is dismissed first, so whatever the forwarded action opens appears
                    // without the sheet over it.
                    action.invoke(item)
                    Unit
                }
            }
        }
    }
}
