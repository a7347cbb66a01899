/*
 * Shows a copy setting as one row whose label text can be selected. When state.enabled is true,
 * the row also takes clicks, announcing the copy string as its click label with a button role, and
 * ends with a copy icon. When it is false, the row is plain text. A click runs the caller's
 * onClick unchanged, and the row's minimum size comes from the theme dimensions.
 */
package com.evberio.shared.feature.devtools.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import com.evberio.shared.feature.devtools.R
import com.evberio.shared.library.seti.component.SetiIcon
import com.evberio.shared.library.seti.component.SetiText
import icons.VectorIcon
import settings.SettingsAction
import theme.LocalSetiDimensions
import theme.LocalSetiTypography

@Composable
internal fun CopyActionContent(
    state: SettingsAction.Copy,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // SelectionContainer lets the label be selected and copied by hand, whether or not the row is
    // clickable.
    SelectionContainer {
        val dimensions = LocalSetiDimensions.current
        val enabled = state.enabled
        // The size depends on enabled: an enabled row is sized from dimensions.extraLarge and a
        // disabled one from dimensions.extraSmall.
        val minSize = if (enabled) b3.h_2.a(dimensions.extraLarge) else dimensions.extraSmall
        val sizeModifier = c_2.f(Modifier, minSize, 0f, 2)
        // Only a copyable row reacts to clicks and shows the copy icon.
        val clickModifier = if (enabled) {
            Modifier.clickable(
                onClickLabel = stringResource(R.string.settings_copy),
                role = Role.Button,
                onClick = onClick,
            )
        } else {
            // A plain Modifier adds no click handling, so a disabled row reports no button role
            // and ignores taps.
            Modifier
        }
        // The size and click modifiers come before the caller's modifier, so the caller's modifier
        // is chained after them.
        Row(
            modifier = sizeModifier.then(clickModifier).then(modifier),
            horizontalArrangement = Arrangement.spacedBy(dimensions.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the label all width the icon does not use, which keeps the icon at
            // the end.
            SetiText(
                text = state.label,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = dimensions.medium),
                style = LocalSetiTypography.current.body,
            )
            if (enabled) {
                // The icon follows the same enabled check as the click modifier, so it appears
                // only on rows that react to taps.
                SetiIcon(VectorIcon(Icons.Filled.ContentCopy), null)
            }
        }
    }
}
