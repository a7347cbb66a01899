/*
 * Wraps Unfollow in a BoxResult and passes it to loadedBoxes.
 */
package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.feature.boxes.actions.Unfollow
import event.BoxResult

private fun BoxViewModel.markUnfollowed() {
  loadedBoxes.i(BoxResult(Unfollow))
}
