package com.evberio.hey.library.origin.feature.bridge

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

/**
 * Shows a component's layout fading in (or hides it fading out); with noTruncation its texts show
 * in full instead of ending in an ellipsis.
 */
internal fun ConstraintLayout.applyLayoutBehavior(fadeIn: Boolean, noTruncation: Boolean) {
    if (fadeIn) visibility = View.VISIBLE
    animate().alpha(if (fadeIn) 1f else 0f).withEndAction { if (!fadeIn) visibility = View.GONE }.start()
    children.filterIsInstance<TextView>().forEach { it.ellipsize = if (noTruncation) null else TextUtils.TruncateAt.END }
}
