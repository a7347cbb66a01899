/*
 * Provides a composable lambda that draws the upward chevron icon, with a localized accessibility
 * description and eight dp of horizontal padding.
 */
package com.evberio.hey.library.origin.feature.parkedemail

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.evberio.hey.library.resources.R

/**
 * Stored as a function-typed value, so it can be passed directly into any slot that takes a
 * composable lambda.
 */
internal val MaximizeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_chevron_up),
        contentDescription = stringResource(id = R.string.parked_email_maximize_content_description),
        modifier = Modifier.padding(horizontal = 8.dp)
    )
}
