package com.evberio.shared.feature.devtools.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

// Places a panel at the current drag offset.
internal fun panelOffset(offsetX: MutableIntState, offsetY: MutableIntState): Density.() -> IntOffset = {
    IntOffset(offsetX.intValue, offsetY.intValue)
}

/**
 * Context and label are bound once, so each call copies only the text to the clipboard.
 */
internal fun copyTextAction(context: Context, label: String): (String) -> Unit = { text ->
    context.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText(label, text))
}
