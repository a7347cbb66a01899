/*
 * Shows the parked draft as a dock pinned atop a list. The list collects the parked email from a
 * flow and adds the dock only while that email is non-null. The dock is a top-rounded surface with
 * a pulsing gradient bar at its start and two one-line texts. Tapping and long-pressing it hand
 * the same email to separate callbacks. The bar's gradient is rebuilt from an infinite
 * transition's value, so it recomposes as the animation runs.
 */
package com.evberio.hey.library.origin.feature.parkedemail

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.evberio.hey.library.resources.R

import kotlinx.coroutines.flow.Flow

import ui.ContentWrapper

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ParkedEmailDock(
    title: String,
    description: String,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Because defaultMinSize sits outside the padding, the 4dp top inset counts toward this
    // minimum height.
    val minHeight = dimensionResource(R.dimen.parked_email_dock_min_height)
    // Serves as both the top inset and the shadow elevation, so the gap above the surface equals
    // the shadow's height.
    val minHeightPadded = 4.dp
    val cornerRadius = 12.dp

    // Modifier order matters here. The padding leaves a strip above where the shadow can show.
    // Because combinedClickable comes after the padding, clicks register only below that strip.
    // The shadow and the surface get the same top-rounded shape so their corners line up.
    Surface(
        modifier = modifier
            .defaultMinSize(minHeight = minHeight)
            .padding(top = minHeightPadded)
            .shadow(minHeightPadded, RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius))
            .combinedClickable(onLongClick = onLongClick, onClick = onClick),
        shape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius),
        color = MaterialTheme.colors.surface,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The glow bar comes first, at the row's start, vertically centred with the texts.
            ParkedEmailGlow()
            // Weight 1 gives the column all width left after the bar, so long texts ellipsize
            // instead of pushing the bar aside.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // The description is the upper, bolder line, and the title sits below it.
                Text(
                    text = description,
                    style = MaterialTheme.typography.subtitle2,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = title,
                    style = MaterialTheme.typography.body2,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/**
 * While no email is parked, this shows only an empty list.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ParkedEmailList(
    parkedEmailFlow: Flow<ParkedEmail?>,
    onParkedEmailClicked: (ParkedEmail) -> Unit,
    onShowParkedEmailActions: (ParkedEmail) -> Unit,
    modifier: Modifier = Modifier,
) {
    ContentWrapper(false) {
        // Starts as null until the flow emits. The dock therefore appears after the first non-null
        // value and goes away whenever null is emitted again.
        val parkedEmail by parkedEmailFlow.collectAsState(null)
        // animateContentSize animates the height change as the dock enters or leaves.
        LazyColumn(
            modifier = modifier
                .fillMaxWidth()
                .animateContentSize()
        ) {
            // The header is added only for a non-null email and stays pinned at the top while the
            // list scrolls.
            parkedEmail?.let { parkedEmail ->
                stickyHeader {
                    // ParkedEmailActionCallback objects act as the () -> Unit handlers, each bound
                    // to this email and one callback. A tap goes to onParkedEmailClicked and a
                    // long press to onShowParkedEmailActions.
                    ParkedEmailDock(
                        title = parkedEmail.title,
                        description = parkedEmail.description,
                        onClick = ParkedEmailActionCallback(onParkedEmailClicked, parkedEmail, 0),
                        onLongClick = ParkedEmailActionCallback(onShowParkedEmailActions, parkedEmail, 1),
                    )
                }
            }
        }
    }
}

/**
 * Draws a gradient bar whose shader offset eases from 0 to 1 over durationMillis and then back.
 * With the default 1500 ms, one full pulse lasts 3000 ms.
 */
@Composable
private fun ParkedEmailGlow(
    modifier: Modifier = Modifier,
    colors: List<Color> = listOf(
        colorResource(R.color.parked_email_glow_start),
        colorResource(R.color.parked_email_glow_end),
    ),
    durationMillis: Int = 1500,
) {
    val infiniteTransition = rememberInfiniteTransition()
    val maxOffset = 1f
    val minOffset = 0.0f
    // With Reverse mode, the value rises from 0 to 1 under LinearOutSlowInEasing, then falls back,
    // repeating for as long as this is composed.
    val shaderOffset = infiniteTransition.animateFloat(
        initialValue = minOffset,
        targetValue = maxOffset,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = durationMillis, easing = LinearOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
    )
    // Keyed on the current value, so the brush is rebuilt each time the offset changes, about
    // every frame while animating. The State object itself is passed in.
    val shader = remember(shaderOffset.value) { ParkedEmailGradientBrush(colors, shaderOffset) }
    Box(
        modifier = modifier
            // The box has no content, so it takes its size here: a 50 by 5dp bar.
            .size(width = 50.dp, height = 5.dp)
            // An alpha just below 1 makes the gradient draw into its own layer
            .graphicsLayer(alpha = 0.99f)
            .drawWithCache(ParkedEmailDrawLambda(shader, 0) as CacheDrawScope.() -> DrawResult),
    ) {}
}
