/*
 * Acts as one composable function object that renders one of two things, chosen by kind. With kind
 * 0, it takes a ParkedEmail and two handlers that each take that email. It wraps each handler in a
 * ParkedEmailActionCallback that the composer keeps across recompositions, then hands the email's
 * title and subtitle and both callbacks to ParkedEmailComposables.ParkedEmailDock. With any other
 * kind, it takes a StickyEditViewState and two no-argument handlers. It shows an edit icon button
 * only for a sticky that has an id, followed by a save button that is enabled only when there is a
 * real unsaved change. The caller must pass a payload and handlers that match kind, or the casts
 * throw ClassCastException.
 */
package com.evberio.hey.library.origin.feature.parkedemail

import androidx.compose.material.b0_2
import androidx.compose.material.e0_2
import androidx.compose.material.f0_2
import androidx.compose.material.f1_2
import androidx.compose.material.m0_2
import androidx.compose.material.n0_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.r_2
import androidx.compose.ui.graphics.x_2

import com.evberio.hey.library.origin.feature.stickies.edit.StickyEditComposables
import com.evberio.hey.library.origin.feature.stickies.edit.StickyEditViewState

/**
 * Composable content: kind 0 renders the parked email dock,
 * any other kind renders the sticky edit top bar actions.
 */
class ParkedEmailComposeLambda(
    val payload: Any?,
    val onPrimary: Function<*>,
    val onSecondary: Function<*>,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                // Payload and handlers are cast by kind. If a caller pairs kind 0 with a
                // StickyEditViewState, this line throws ClassCastException.
                val parkedEmail = payload as ParkedEmail
                val onKeep = onPrimary as (ParkedEmail) -> Unit
                val onDelete = onSecondary as (ParkedEmail) -> Unit
                val composer = composerArg as r_2

                // Remembered callbacks, recreated when the handler or the email changes
                val keepChanged = composer.f(onKeep) or composer.f(parkedEmail)
                var keepCallback = composer.K()
                if (keepChanged || keepCallback === l_2.a) {
                    // The keep callback is built with index 0 and the delete callback with index
                    // 1. Each callback carries its own handler and the email.
                    keepCallback = ParkedEmailActionCallback(onKeep, parkedEmail, 0)
                    composer.h0(keepCallback)
                }
                // Keep and delete are checked apart. A new email counts in both checks and
                // rebuilds both callbacks, while a new onDelete alone rebuilds only the delete
                // callback.
                val deleteChanged = composer.f(onDelete) or composer.f(parkedEmail)
                var deleteCallback = composer.K()
                if (deleteChanged || deleteCallback === l_2.a) {
                    deleteCallback = ParkedEmailActionCallback(onDelete, parkedEmail, 1)
                    composer.h0(deleteCallback)
                }
                // Title and subtitle come straight from the parked email.
                ParkedEmailComposables.ParkedEmailDock(
                    parkedEmail.title,
                    parkedEmail.subtitle,
                    keepCallback as () -> Unit,
                    deleteCallback as () -> Unit,
                    null,
                    composer,
                    0,
                )

                return Unit
            }
            else -> {
                // changedArg is read only in this branch and must be an Int here.
                val viewState = payload as StickyEditViewState
                val onEdit = onPrimary as () -> Unit
                val onSave = onSecondary as () -> Unit
                val flags = changedArg as Int
                val composer = composerArg as r_2

                if (composer.N(flags and 1, (flags and 0x11) != 16)) {
                    // Long.MIN_VALUE stands for a sticky with no id yet. Such a sticky gets no
                    // edit button, only save.
                    if (viewState.stickyId != Long.MIN_VALUE) {
                        composer.W(1753252906)
                        f1_2.a(24576, composer, StickyEditComposables.iconButtonContent, null, onEdit, false)
                        composer.p(false)
                    } else {
                        composer.W(1753724757)
                        composer.p(false)
                    }
                    val horizontalPadding = 8f
                    val modifier = androidx.compose.foundation.layout.b_2.l(
                        androidx.compose.ui.n_2.a,
                        horizontalPadding,
                        0.0f,
                        2,
                    )
                    val contentPadding = b0_2.a
                    val backgroundColor = (composer.j(f0_2.a) as e0_2).d()
                    val contentColor = f0_2.b(backgroundColor, composer)
                    val disabledBackgroundColor = x_2.k(
                        androidx.compose.ui.graphics.r_2.b(0.12f, (composer.j(f0_2.a) as e0_2).b()),
                        (composer.j(f0_2.a) as e0_2).e(),
                    )
                    val onSurface = (composer.j(f0_2.a) as e0_2).b()
                    val localContentColor = (composer.j(m0_2.a) as androidx.compose.ui.graphics.r_2).a
                    if ((composer.j(f0_2.a) as e0_2).f()) {
                        x_2.s(localContentColor)
                    } else {
                        x_2.s(localContentColor)
                    }
                    val disabledContentColor = androidx.compose.ui.graphics.r_2.b(0.38f, onSurface)
                    // The four colours go in this order: background, content, disabled background,
                    // disabled content.
                    val colors = n0_2(backgroundColor, contentColor, disabledBackgroundColor, disabledContentColor)

                    val text = viewState.currentStickyText
                    // Example: text "  " is blank, so save is off. Text "Hi" with original "Hi" is
                    // unchanged, so save is off. Text "Hi" with original "" while not loading
                    // turns save on.
                    val canSave = !text.isBlank() && text != viewState.originalStickyText && !viewState.isLoading
                    // onSave is passed together with canSave, so a tap can only save while the
                    // rule above holds.
                    androidx.compose.material.m_2.c(
                        onSave,
                        modifier,
                        canSave,
                        null,
                        null,
                        colors,
                        null,
                        StickyEditComposables.buttonContent,
                        composer,
                        805306416,
                        376,
                    )
                } else {
                    composer.Q()
                }

                return Unit
            }
        }
    }
}
