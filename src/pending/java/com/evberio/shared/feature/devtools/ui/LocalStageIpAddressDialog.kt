/*
 * Shows a single-line text field for the local stage IP address that takes focus when it first
 * appears. The caller owns the text and gets each edit through onValueChange.
 */
package com.evberio.shared.feature.devtools.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

@Composable
internal fun LocalStageIpAddressDialog(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier
) {
    val focusRequester = remember { FocusRequester() }
    // Keyed on the remembered requester, so focus is asked for once on entering composition and
    // not on each recomposition.
    LaunchedEffect(focusRequester) { focusRequester.requestFocus() }
    AppTextFiled(
        value = value,
        onValueChange = onValueChange,
        maxLines = 1,
        singleLine = true,
        modifier = modifier.focusRequester(focusRequester)
    )
}
