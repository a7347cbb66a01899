/*
 * Builds a composable lambda that shows a settings header's title in the theme's secondary text
 * colour, inside a Box that carries the given modifier.
 */
package com.evberio.shared.feature.devtools.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evberio.shared.feature.devtools.model.SettingsHeader
import com.evberio.shared.library.seti.component.SetiText
import theme.LocalSetiColors

private fun setiContentLambda(modifier: Modifier, setting: SettingsHeader): @Composable () -> Unit =
    {
        Box(modifier) {
            // LocalSetiColors is read when the lambda is composed, not when setiContentLambda is
            // called.
            SetiText(
                text = setting.title,
                color = LocalSetiColors.current.secondaryText,
            )
        }
    }
