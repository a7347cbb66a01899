/*
 * Lays out one row of the parked email dock: an animated gradient swipe marker on the left, the
 * title and description stacked in the middle, and a button on the right that fires the actions
 * callback. The title and the description are each held to one line and cut with an ellipsis. The
 * whole body is skipped when the masked flags and the composer show there is nothing to redo.
 */
package com.evberio.hey.library.origin.feature.parkedemail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evberio.hey.library.resources.R

internal class ParkedEmailDockSheetLambda(
    private val onShowParkedEmailActions: () -> Unit,
    private val title: String,
    private val description: String
) : (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, p1: Int) {
        // Uses the same test as the dock content: p1 = 2 with a skipping composer skips the body,
        // and any other masked value runs it.
        if (!((p1 and 0xb) == 2 && composer.skipping)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .padding(horizontal = 16.dp)
            ) {
                // Wraps the 50 by 5 dp white swipe icon in the overlay; contentDescription null
                // leaves the icon without an accessibility label.
                AnimatedGradientOverlay {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_swipe),
                        modifier = Modifier
                            .height(5.dp)
                            .width(50.dp),
                        contentDescription = null,
                        tint = Color.White
                    )
                }

                // Weight 1f gives the text column all the width left after the icon and the
                // button, so long text is cut with an ellipsis instead of pushing the button out.
                Column(
                    Modifier
                        .weight(1f)
                        .padding(horizontal = 12.dp, vertical = 4.dp)
                ) {
                    Text(
                        text = title,
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.body1
                    )

                    Spacer(modifier = Modifier.height(2.dp))

                    // The description is smaller than the title and drawn in onSurface at medium
                    // alpha, so it reads as secondary to the title.
                    Text(
                        text = description,
                        fontSize = 14.sp,
                        color = MaterialTheme.colors.onSurface.copy(ContentAlpha.medium),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.body1
                    )
                }

                IconButton(
                    onClick = onShowParkedEmailActions,
                    content = { Text("Expand...") }
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
