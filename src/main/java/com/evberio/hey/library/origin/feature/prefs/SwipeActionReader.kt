package com.evberio.hey.library.origin.feature.prefs

import com.evberio.hey.library.origin.helpers.SwipeAction

// Reads the stored swipe action selected by kind; null when absent or unreadable.
internal class SwipeActionReader(private val prefs: PersistentPrefs, private val kind: Int) :
  () -> SwipeAction? {
  /**
   * Kind 0 reads the left key and any other kind reads the right, matching PrefDelegate's kinds 0
   * and 1.
   */
  override fun invoke(): SwipeAction? {
    return when (kind) {
      0 -> prefs.read<SwipeAction?>(PersistentPrefs.LEFT_SWIPE_ACTION, null)
      else -> prefs.read<SwipeAction?>(PersistentPrefs.RIGHT_SWIPE_ACTION, null)
    }
  }
}
