/*
 * Click handler for a bridge menu item. It asks the fragment's view model to bubble up everything
 * now, then closes the bottom sheet.
 */
package com.evberio.hey.library.origin.feature.boxes.bubbleup

import com.evberio.hey.library.origin.feature.bridge.BridgeMenuItem
import com.google.android.material.bottomsheet.BottomSheetDialog

class BubbleUpEverythingNowAction(
    private val fragment: BubbleUpFragment,
    private val bottomSheet: BottomSheetDialog
) : (BridgeMenuItem) -> Unit {
    override fun invoke(item: BridgeMenuItem) {
        // The view model is read from the fragment at click time, not when the action is built.
        val viewModel = fragment.viewModel
        viewModel.bubbleUpEverythingNow()
        bottomSheet.dismiss()
    }
}
