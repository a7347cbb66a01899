/*
 * Sends a screen reader announcement of a message, and does nothing when the context is null or
 * accessibility is off.
 */
package com.evberio.hey.library.origin.helpers

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

/** Speaks a message to screen reader users. */
class AccessibilityHelper {
    fun announce(context: Context?, message: String) {
        val manager = context?.getSystemService(AccessibilityManager::class.java) ?: return
        // sendAccessibilityEvent throws IllegalStateException while accessibility is disabled, so
        // this return comes first.
        if (!manager.isEnabled) return
        val event = AccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        event.text.add(message)
        manager.sendAccessibilityEvent(event)
    }
}
