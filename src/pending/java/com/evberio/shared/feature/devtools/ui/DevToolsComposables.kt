/*
 * Renders a developer-tools overlay. EdgeOverlay collects the item list from the view model's
 * dataSource and passes it to ItemList inside a translucent, bordered card, with an edge button
 * beside it in the same row. ItemList picks a composable for each item subtype and gives it
 * padding. Each row composable takes its text color from a flag on its item. Taps on the card and
 * on the button go to the two callbacks the caller supplies, so the only state here is the
 * collected list.
 */
package com.evberio.shared.feature.devtools.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.evberio.shared.feature.devtools.R
import com.evberio.shared.feature.devtools.presentation.OverviewViewModel
import com.evberio.shared.library.seti.component.TextLabel
import icon.ResourceIcon
import model.DevToolsItem
import org.koin.androidx.compose.koinViewModel
import themes.ThemeProviders
import text.ResourceText
import app.theme.AppTheme

/**
 * Fixed width of the overlay card; its height follows its content.
 */
val DefaultWidth = 240.dp

@Composable
fun TextItem(item: DevToolsItem.TextItem, modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spaceS),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Highlighted items get the full onBackground color and all others the muted variant, so
        // emphasis shows through color alone.
        ThemeProviders(
            color = if (item.isHighlighted) AppTheme.colors.onBackground else AppTheme.colors.onBackgroundVariant
        ) {
            TextLabel(
                text = item.label,
                style = AppTheme.typography.body
            )
        }
    }
}

@Composable
fun ToggleItem(item: DevToolsItem.ToggleItem, modifier: Modifier) {
    // A checked toggle is drawn in the full color and an unchecked one in the muted variant; no
    // switch widget is shown.
    val color = when {
        item.isChecked -> AppTheme.colors.onBackground
        else -> AppTheme.colors.onBackgroundVariant
    }
    ThemeProviders(
        color = color
    ) {
        Box(
            modifier = modifier
        ) {
            // Only toggle labels are capped at one line; text and info labels may wrap within the
            // card width.
            TextLabel(
                text = item.label,
                style = AppTheme.typography.body,
                maxLines = 1
            )
        }
    }
}

@Composable
fun ButtonItem(info: DevToolsItem.Info, modifier: Modifier) {
    // Emphasized info rows use the secondary color, which sets them apart from both highlighted
    // and plain rows.
    ThemeProviders(
        color = if (info.isEmphasized) AppTheme.colors.secondary else AppTheme.colors.onBackground
    ) {
        Box(
            modifier = modifier
        ) {
            TextLabel(
                text = info.label,
                style = AppTheme.typography.body
            )
        }
    }
}

@Composable
fun ItemList(items: List<DevToolsItem>, modifier: Modifier) {
    Column(
        modifier = modifier
    ) {
        // Items render in list order, and an empty list leaves an empty column.
        items.forEach {
            // Every subtype gets spaceL horizontal padding. Only text items fade to the disabled
            // alpha when isEnabled is false, and only info items get extra spaceXXS vertical
            // padding.
            when (it) {
                is DevToolsItem.TextItem -> TextItem(
                    item = it,
                    modifier = Modifier
                        .alpha(if (it.isEnabled) 1f else AppTheme.alphas.disabled)
                        .padding(
                            horizontal = AppTheme.dimensions.spaceL
                        )
                )

                is DevToolsItem.ToggleItem -> ToggleItem(
                    item = it,
                    modifier = Modifier
                        .padding(
                            horizontal = AppTheme.dimensions.spaceL
                        )
                )

                is DevToolsItem.Info -> ButtonItem(
                    info = it,
                    modifier = Modifier
                        .padding(horizontal = AppTheme.dimensions.spaceL)
                        .padding(
                            vertical = AppTheme.dimensions.spaceXXS
                        )
                )
            }
        }
    }
}

@Composable
fun EdgeOverlay(
    onEdgeButtonClick: () -> Unit,
    onContentClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: OverviewViewModel = koinViewModel()
) {
    // Reading items.value inside the card makes the list recompose whenever dataSource emits a new
    // list.
    val items = viewModel.dataSource.collectAsState()
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same shape drives both clip and border so their rounded corners line up.
        val shape = RoundedCornerShape(AppTheme.dimensions.radiusM)
        // Order matters: clipping before background and clickable keeps the 0.8-alpha fill and the
        // touch feedback inside the rounded corners.
        OverlayCard(
            Modifier
                .clip(shape)
                .border(2.dp, AppTheme.colors.primary, shape)
                .background(AppTheme.colors.surface.copy(alpha = 0.8f))
                .width(DefaultWidth)
                .wrapContentHeight()
                .clickable(onClick = onContentClick)
        ) {
            ItemList(
                items = items.value,
                modifier = Modifier
            )
        }
        // The arguments are passed by position, in the order icon, label, then click callback.
        EdgeButton(
            ResourceIcon(R.drawable.ic_exit_overview),
            ResourceText(R.string.setting_show_minimized),
            onEdgeButtonClick
        )
    }
}
