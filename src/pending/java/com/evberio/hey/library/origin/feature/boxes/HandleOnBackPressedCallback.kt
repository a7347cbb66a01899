/*
 * On a back press, clears the bulk-action selection held by the listener's selection handler.
 */
package com.evberio.hey.library.origin.feature.boxes

import androidx.activity.OnBackPressedCallback

internal class HandleOnBackPressedCallback(
  private val listener: BoxBulkActionSelectionListener
) : (OnBackPressedCallback) -> Unit {
  override fun invoke(addCallback: OnBackPressedCallback) {
    listener.selectionHandler.clearSelection()
  }
}
