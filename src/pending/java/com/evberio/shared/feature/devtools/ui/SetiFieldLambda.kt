/*
 * Builds a composable lambda for a dialog-like surface: a column with a text block on top and
 * DialogButtons below it, aligned to the end edge. The icon parameter is rendered as text. Field,
 * placeholder and both callbacks go to DialogButtons in that order.
 */
package com.evberio.shared.feature.devtools.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evberio.shared.library.seti.component.SetiSurface
import com.evberio.shared.library.seti.component.SetiText
import text.UiText
import text.UiTextSpec
import theme.LocalSetiSpacing

/**
 * Nothing is composed here; the returned lambda must be invoked from a composable context.
 */
private fun setiFieldLambda(
    icon: UiText,
    field: UiTextSpec,
    placeholder: UiText,
    onClick: () -> Unit,
    onValueChange: () -> Unit
): @Composable () -> Unit =
    {
        SetiSurface(Modifier, null, null, 0.dp) {
            Column {
                // The text is capped at 400 dp wide and padded with the theme's content padding.
                SetiText(
                    text = icon,
                    modifier = Modifier
                        .widthIn(max = 400.dp)
                        .padding(LocalSetiSpacing.current.contentPadding),
                )
                // Padding is applied only on the top, end and bottom sides. align(Alignment.End)
                // is a ColumnScope modifier, so it only works inside this Column.
                DialogButtons(
                    field,
                    placeholder,
                    onClick,
                    onValueChange,
                    Modifier
                        .padding(
                            top = LocalSetiSpacing.current.actionsTopPadding,
                            end = LocalSetiSpacing.current.actionsEndPadding,
                            bottom = LocalSetiSpacing.current.actionsBottomPadding,
                        )
                        .align(Alignment.End),
                )
            }
        }
    }
