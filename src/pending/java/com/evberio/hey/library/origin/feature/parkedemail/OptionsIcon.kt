/*
 * Provides a composable lambda that draws the horizontal overflow icon, described by the shared
 * options string.
 */
package com.evberio.hey.library.origin.feature.parkedemail

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.evberio.hey.library.resources.R

/**
 * Sets no padding; its tint comes from the current theme's colors through b().
 */
internal val OptionsIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_overflow_horizontal),
        contentDescription = stringResource(id = R.string.options),
        tint = MaterialTheme.colors.b()
    )
}
