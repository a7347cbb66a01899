/*
 * Renders the dock area: it collects a flow of the current parked email into state, draws a
 * full-width black box, and shows that email's card inside it with animated entry and exit. The
 * card is shown only when an email is present and is neither hidden nor dismissed, and its
 * callbacks hand that email back to the caller.
 */
package com.evberio.hey.library.origin.feature.parkedemail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import com.evberio.hey.library.resources.R
import kotlinx.coroutines.flow.Flow

internal class ParkedEmailDockContentLambda(
    private val parkedEmailFlow: Flow<ParkedEmail?>,
    private val modifier: Modifier,
    private val onParkedEmailClicked: (ParkedEmail) -> Unit,
    private val onShowParkedEmailActions: (ParkedEmail) -> Unit
) : (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, p1: Int) {
        // Masks p1 with 0xb: p1 = 2 gives 2, so a skipping composer keeps its previous output,
        // while p1 = 3 gives 3 and the body runs.
        if (!((p1 and 0xb) == 2 && composer.skipping)) {
            // Stays null until the flow first emits, so at first the box is drawn empty.
            val parkedEmail by parkedEmailFlow.collectAsState(initial = null)
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .background(
                        colorResource(id = R.color.black),
                        shape = RectangleShape
                    ),
            ) {
                // With isHidden false and isDismissed true, visible becomes false and the card
                // fades out with no shrink animation.
                parkedEmail?.let { email ->
                    AnimatedVisibility(
                        visible = !email.isHidden && !email.isDismissed,
                        enter = fadeIn() + expandVertically(),
                        exit = fadeOut()
                    ) {
                        ParkedEmailDockComposable(
                            title = email.title,
                            description = email.description,
                            onParkedEmailClicked = { onParkedEmailClicked(email) },
                            onShowParkedEmailActions = { onShowParkedEmailActions(email) }
                        )
                    }
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
