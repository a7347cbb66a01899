package com.evberio.shared.library.seti.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState

data class Values(
    val idle: Any?,
    val focused: Any?,
    val error: Any?,
    val disabled: Any?,
) {
    /**
     * Returns, as a [State], [disabled] when not enabled, else [focused] when focused,
     * else [error] when in error, else [idle].
     */
    @Composable
    fun animateColor(
        isFocused: Boolean,
        isEnabled: Boolean,
        isError: Boolean,
    ): State<Any?> {
        val targetValue =
            when {
                // Disabled outranks focus and error, and focus outranks error. Enabled, focused
                // and in error yields focused.
                !isEnabled -> disabled
                isFocused -> focused
                isError -> error
                else -> idle
            }
        return rememberUpdatedState(targetValue)
    }
}
