/*
 * Lays out the same card as StickiesListScreen by driving the passed composer directly: a
 * full-size column holds a rounded, shadowed, clickable box, and inside the box coverArtUrl goes
 * to coil under a second column with CoverArtButtonRow and StickiesRowComposable. Every callback
 * and value comes in through the constructor, while the stickies and the current id are read from
 * viewState.value at each invocation. The click objects for the box and for the first button are
 * kept through the composer and rebuilt only when their inputs change. Each of the three layout
 * nodes goes through the same calls in the same order.
 */
package com.evberio.hey.library.origin.feature.stickies.list

import android.content.Context

import androidx.compose.runtime.a1_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import coil.compose.AsyncImagePainter

import app.hey.dispatch.LambdaDispatcher
import app.keyevent.ResourceUtils
import app.lambdas.BeaconStrings

class StickiesListContentLambda(
    val hapticFeedback: e2.a_2,
    val onCoverArtClick: () -> Unit,
    val coverArtUrl: String,
    val viewState: a1_2,
    val firstButtonAction: () -> Unit,
    val firstButtonAltAction: () -> Unit,
    val secondButtonAction: () -> Unit,
    val onStickySelected: (Any?) -> Unit,
    val onShowStickyActions: (Any?) -> Unit,
    val onCurrentStickyChanged: (Any?) -> Unit,
) : (m_2, Int) -> Unit {
    override fun invoke(
        currentComposer: m_2,
        changed: Int,
    ) {
        val modifier = androidx.compose.ui.n_2.a
        val composer = currentComposer as r_2
        val empty = l_2.a
        val center = androidx.compose.ui.c_2.e
        // Worked through: changed 2 gives shouldExecute false and forceExecute 0; changed 3 gives
        // true and 1; changed 0 gives true and 0.
        val shouldExecute = (changed and 3) != 2
        val forceExecute = changed and 1
        // When N returns false, none of the card below runs and only Q is called.
        if (composer.N(forceExecute, shouldExecute)) {
            val fillMaxSize = androidx.compose.foundation.layout.c_2.c
            val verticalArrangement = g1.i_2.c
            val horizontalAlignment = androidx.compose.ui.c_2.m
            val columnPolicy = g1.r_2.a(verticalArrangement, horizontalAlignment, composer, 0)
            val keyHash = composer.T.hashCode()
            val localMap = composer.l()
            val columnModifier = androidx.compose.ui.a_2.c(composer, fillMaxSize)
            val nodeFactory = androidx.compose.ui.node.f_2.b
            composer.a0()
            // The a0 call, this S branch, the y_2.z setters and the key-hash check repeat in this
            // order for the box and the buttons column, so a change to one of the three blocks has
            // to be made in all of them.
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            val setMeasurePolicy = androidx.compose.ui.node.f_2.e
            y_2.z(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = androidx.compose.ui.node.f_2.d
            y_2.z(composer, localMap, setLocalMap)
            val setKeyHash = androidx.compose.ui.node.f_2.f
            // The key hash is applied when S is true or when K() differs from keyHash.
            if (composer.S || composer.K() != keyHash) {
                BeaconStrings.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = androidx.compose.ui.node.f_2.c
            y_2.z(composer, columnModifier, setModifier)
            // Used both as the top padding and as the shadow elevation
            val elevation = 4f
            // Only the second of the four values is non-zero, matching the top-only 4.dp padding
            // in StickiesListScreen.
            val topPadded = androidx.compose.foundation.layout.b_2.n(fillMaxSize, 0.0f, elevation, 0.0f, 0.0f, 13)
            val cornerRadius = 12f
            // The same 12-radius shape goes to both calls, and the inner call also gets the
            // elevation, mirroring the 4.dp shadow and the 12.dp clip in StickiesListScreen.
            val cardModifier = androidx.compose.ui.draw.e_2.b(
                androidx.compose.ui.draw.e_2.h(topPadded, elevation, j1.h_2.c(cornerRadius, cornerRadius), 28),
                j1.h_2.c(cornerRadius, cornerRadius),
            )
            // Kotlin's or on Booleans evaluates both sides, so h and f are both called every time.
            val clickChanged = composer.h(hapticFeedback) or composer.f(onCoverArtClick)
            var onClick = composer.K()
            // A new LambdaDispatcher is made only when an input changed or K() returned the empty
            // marker l_2.a; otherwise the value read back is reused.
            if (clickChanged || onClick === empty) {
                onClick = LambdaDispatcher(23, hapticFeedback, onCoverArtClick)
                composer.h0(onClick)
            }
            // The cast needs the reused value to be a () -> Unit, or a ClassCastException follows.
            val clickableModifier = androidx.compose.foundation.h_2.h(cardModifier, null, null, onClick as () -> Unit, 15)
            val boxPolicy = g1.l_2.d(androidx.compose.ui.c_2.a, false)
            val boxKeyHash = composer.T.hashCode()
            val boxLocalMap = composer.l()
            val boxModifier = androidx.compose.ui.a_2.c(composer, clickableModifier)
            composer.a0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            y_2.z(composer, boxPolicy, setMeasurePolicy)
            y_2.z(composer, boxLocalMap, setLocalMap)
            if (composer.S || composer.K() != boxKeyHash) {
                BeaconStrings.applyCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            y_2.z(composer, boxModifier, setModifier)
            val crop = androidx.compose.ui.layout.g_2.a
            composer.X(1451072229)
            val transform = AsyncImagePainter.p
            val modelEquality = coil.compose.m_2.a
            // Falls back to the shared singleton image loader, creating it once under its lock
            val imageLoader = composer.j(coil.compose.n_2.a) as coil.h_2?
                ?: run {
                    // The Context is looked up only when the composer lookup above gives null.
                    val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
                    // The second check of coil.a_2.b inside the lock keeps a loader that another
                    // thread set while this one waited, instead of creating a second one.
                    coil.a_2.b ?: synchronized(coil.a_2.a) {
                        coil.a_2.b ?: run {
                            context.applicationContext
                            ResourceUtils.newImageLoader(context).also { coil.a_2.b = it }
                        }
                    }
                }
            composer.X(2032051394)
            // coverArtUrl reaches coil here together with the imageLoader chosen above.
            coil.compose.m_2.a(
                coil.compose.i_2(coverArtUrl, modelEquality, imageLoader),
                fillMaxSize,
                transform,
                center,
                crop,
                composer,
                1769904,
                0,
            )
            // The two p(false) calls follow the two X calls made before the image, one for each.
            composer.p(false)
            composer.p(false)
            // The 24f here matches the 24.dp spacing between the buttons and the pager in
            // StickiesListScreen.
            val buttonsPolicy = g1.r_2.a(g1.i_2.g(24f), horizontalAlignment, composer, 6)
            val buttonsKeyHash = composer.T.hashCode()
            val buttonsLocalMap = composer.l()
            val buttonsModifier = androidx.compose.ui.a_2.c(composer, fillMaxSize)
            composer.a0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            y_2.z(composer, buttonsPolicy, setMeasurePolicy)
            y_2.z(composer, buttonsLocalMap, setLocalMap)
            if (composer.S || composer.K() != buttonsKeyHash) {
                BeaconStrings.applyCompositeKeyHash(buttonsKeyHash, composer, buttonsKeyHash, setKeyHash)
            }
            y_2.z(composer, buttonsModifier, setModifier)
            // The 8f matches the 8.dp padding around the button row in StickiesListScreen.
            val buttonRowModifier = androidx.compose.foundation.layout.b_2.j(modifier, 8f)
            // The first button's click object is rebuilt when viewState or either of its two
            // actions changes, and reused otherwise.
            val buttonChanged = composer.f(viewState) or composer.f(firstButtonAction) or composer.f(firstButtonAltAction)
            var onFirstButtonClick = composer.K()
            if (buttonChanged || onFirstButtonClick === empty) {
                onFirstButtonClick = androidx.compose.foundation.gestures.k_2(firstButtonAction, 8, firstButtonAltAction, viewState)
                composer.h0(onFirstButtonClick)
            }
            // secondButtonAction goes to the row as it is, without being kept through the
            // composer.
            CoverArtButtonRow(
                onFirstButtonClick as () -> Unit,
                secondButtonAction,
                buttonRowModifier,
                composer,
                384,
            )
            // viewState.value is read twice and must hold a StickiesListViewState both times, or
            // the cast throws; both reads happen during this invocation, so the pager gets the
            // latest list and id.
            StickiesRowComposable(
                (viewState.value as StickiesListViewState).stickies,
                (viewState.value as StickiesListViewState).currentStickyId,
                onStickySelected,
                onShowStickyActions,
                onCurrentStickyChanged,
                null,
                composer,
                0,
            )
            // These are three p(true) calls, one for each of the three nodes begun with a0 above.
            composer.p(true)
            composer.p(true)
            composer.p(true)
        } else {
            // This is reached only when N returned false.
            composer.Q()
        }
    }
}
