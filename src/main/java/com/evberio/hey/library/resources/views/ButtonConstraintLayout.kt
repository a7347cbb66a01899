/*
 * Makes a ConstraintLayout container present itself to accessibility services as a single button.
 * The init block makes it clickable, focusable and important for accessibility. Both accessibility
 * overrides let the superclass fill in the event or node first, then replace only its class name
 * with Button's.
 */
package com.evberio.hey.library.resources.views

import android.content.Context
import android.util.AttributeSet
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout

class ButtonConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    init {
        // Make it clickable for accessibility services
        isClickable = true
        isFocusable = true

        // Help accessibility services identify as a button
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        // The super call sets the class name itself, so this assignment must come after it to take
        // effect.
        event.className = Button::class.java.name
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.className = Button::class.java.name
    }
}
