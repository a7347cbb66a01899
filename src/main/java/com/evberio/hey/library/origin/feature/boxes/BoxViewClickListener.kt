package com.evberio.hey.library.origin.feature.boxes

import android.view.View

/** The bulk action bar's Cancel (kind 2): clears the selection of [owner]. */
class BoxViewClickListener(val owner: BoxSelectionController, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.selection.clear()
    }
}
