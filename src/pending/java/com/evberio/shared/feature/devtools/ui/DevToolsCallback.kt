package com.evberio.shared.feature.devtools.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

// Places a panel at the current drag offset.
internal fun panelOffset(offsetX: MutableIntState, offsetY: MutableIntState): Density.() -> IntOffset = {
    IntOffset(offsetX.intValue, offsetY.intValue)
}

/**
 * Context and label are bound once, so each call passes only the text on to a_2.h.
 */
internal fun copyTextAction(context: Context, label: String): (String) -> Unit = { text ->
    io.sentry.config.a_2.h(context, label, text)
}
