package com.evberio.hey.library.origin.feature.boxes

/** Run after a selection change: the rows are bound again to show which postings are picked. */
class SelectionPostRunnable(val controller: BoxSelectionController) : Runnable {
    override fun run() {
        controller.adapter.notifyDataSetChanged()
    }
}
