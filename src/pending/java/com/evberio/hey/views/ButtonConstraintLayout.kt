/*
 * Makes a ConstraintLayout act as a single button. The layout itself is clickable and focusable.
 * Both accessibility events and node info report the Button class, so services treat the whole
 * group as one button rather than a plain container of children.
 */
package com.evberio.hey.views

import android.content.Context
import android.util.AttributeSet
import android.view.View.IMPORTANT_FOR_ACCESSIBILITY_YES
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout

class ButtonConstraintLayout : ConstraintLayout {
  constructor(context: Context) : this(context, null)

  /**
   * The one-argument constructor delegates here, so every instance gets these flags, whichever
   * constructor is used.
   */
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    isClickable = true
    isFocusable = true
    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
  }

  override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
    super.onInitializeAccessibilityEvent(event)
    // Events and node info are both relabelled, so announcements and node queries report the same
    // role.
    event.className = Button::class.java.name
  }

  override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
    super.onInitializeAccessibilityNodeInfo(info)
    info.className = Button::class.java.name
  }
}
