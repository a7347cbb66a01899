@file:JvmName("StickiesListScreenKt")

package com.evberio.hey.library.origin.feature.stickies.list

import android.content.res.Resources

import androidx.compose.foundation.gestures.z_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.pager.d0_2
import androidx.compose.material.e0_2
import androidx.compose.material.f0_2
import androidx.compose.material.f1_2
import androidx.compose.material3.i0_2
import androidx.compose.runtime.a1_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.n_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.z0_2
import androidx.compose.ui.q_2

import com.evberio.hey.library.origin.feature.stickies.sticky.StickyColor
import com.evberio.hey.library.resources.R

import g1.t0

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.flow.q0_2
import kotlinx.coroutines.w_2

import app.lambdas.BeaconStrings

fun StickiesListScreen(
    stickiesListViewState: q0_2<StickiesListViewState>,
    onAddSticky: () -> Unit,
    onUpdateCoverArt: () -> Unit,
    onStickySelected: (Any?) -> Unit,
    onShowStickyActions: (Any?) -> Unit,
    onCurrentStickyChanged: (Any?) -> Unit,
    onStickiesCountLimitReached: () -> Unit,
    onHideCoverArt: () -> Unit,
    modifier: q_2?,
    composer: m_2,
    changed: Int,
) {
    val restartComposer = composer as r_2
    restartComposer.Y(-522101892)
    // Each parameter owns three bits, starting at bit 1: 4 at its slot means it changed, 2 means
    // it is the same. The modifier slot, at shift 24, is forced to 6 by 0x6000000.
    val dirty = changed or
        (if (restartComposer.h(stickiesListViewState)) 4 else 2) or
        (if (restartComposer.h(onAddSticky)) 32 else 16) or
        (if (restartComposer.h(onUpdateCoverArt)) 256 else 128) or
        (if (restartComposer.h(onStickySelected)) 2048 else 1024) or
        (if (restartComposer.h(onShowStickyActions)) 16384 else 8192) or
        (if (restartComposer.h(onCurrentStickyChanged)) 131072 else 65536) or
        (if (restartComposer.h(onStickiesCountLimitReached)) 1048576 else 524288) or
        (if (restartComposer.h(onHideCoverArt)) 8388608 else 4194304) or
        0x6000000
    val nextModifier: q_2?
    if (restartComposer.N(dirty and 1, (0x2492493 and dirty) != 38347922)) {
        i0.a_2.a(
            false,
            y1.a_2.d(
                -568072297,
                i0_2(
                    stickiesListViewState,
                    onHideCoverArt,
                    onStickiesCountLimitReached,
                    onAddSticky,
                    onUpdateCoverArt,
                    onStickySelected,
                    onShowStickyActions,
                    onCurrentStickyChanged,
                ),
                restartComposer,
            ),
            restartComposer,
            48,
        )
        // When the body runs, the restart receives n_2.a in place of the passed modifier; when
        // skipped, the passed modifier is kept.
        nextModifier = n_2.a
    } else {
        restartComposer.Q()
        nextModifier = modifier
    }
    val scope = restartComposer.r()
    if (scope != null) {
        // The restart gets the caller's original changed, not dirty, so the equality checks above
        // are redone on the next call.
        scope.d = StickiesListScreenRestart(
            stickiesListViewState,
            onAddSticky,
            onUpdateCoverArt,
            onStickySelected,
            onShowStickyActions,
            onCurrentStickyChanged,
            onStickiesCountLimitReached,
            onHideCoverArt,
            nextModifier,
            changed,
        )
    }
}

fun CoverArtButtonRow(
    onFirstAction: () -> Unit,
    onSecondAction: () -> Unit,
    modifier: q_2,
    composer: m_2,
    changed: Int,
) {
    val restartComposer = composer as r_2
    restartComposer.Y(1755774845)
    val dirty = changed or
        (if (restartComposer.h(onFirstAction)) 4 else 2) or
        (if (restartComposer.h(onSecondAction)) 32 else 16)
    // 0x93 covers bit 0 and the low bit of the first three slots; 146 (0x92) matches only when
    // both actions read as unchanged and the caller marked the modifier slot, as the 384 passed
    // from the cover art column does.
    if (restartComposer.N(dirty and 1, (dirty and 0x93) != 146)) {
        val rowModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
        val rowPolicy = t0.a(g1.i_2.e, androidx.compose.ui.c_2.k, restartComposer, 54)
        val keyHash = restartComposer.T.hashCode()
        val localMap = restartComposer.l()
        val materialized = androidx.compose.ui.a_2.c(restartComposer, rowModifier)
        val nodeFactory = androidx.compose.ui.node.f_2.b
        restartComposer.a0()
        if (restartComposer.S) {
            restartComposer.k(nodeFactory)
        } else {
            restartComposer.k0()
        }
        y_2.z(restartComposer, rowPolicy, androidx.compose.ui.node.f_2.e)
        y_2.z(restartComposer, localMap, androidx.compose.ui.node.f_2.d)
        val setKeyHash = androidx.compose.ui.node.f_2.f
        if (restartComposer.S || restartComposer.K() != keyHash) {
            BeaconStrings.applyCompositeKeyHash(keyHash, restartComposer, keyHash, setKeyHash)
        }
        y_2.z(restartComposer, materialized, androidx.compose.ui.node.f_2.c)
        // iconColor and halfButtonSize are computed once here and shared by both buttons.
        val iconColor = (restartComposer.j(f0_2.a) as e0_2).e()
        restartComposer.W(-710168398)
        val localDensity = z0_2.h
        val density = restartComposer.j(localDensity) as b3.c_2
        val buttonSizeRes = R.dimen.cover_art_icon_button_size
        val pixelDensity = restartComposer.j(localDensity) as b3.c_2
        // Half of the button size, converted from pixels
        val halfButtonSize = density.c0(
            (restartComposer.j(AndroidCompositionLocals_androidKt.c) as Resources)
                .getDimension(buttonSizeRes) / pixelDensity.density,
        ) / 2.0f
        restartComposer.p(false)
        // onFirstAction's three change bits sit in the low slot already, so only the 0xe mask is
        // needed.
        f1_2.a(
            (dirty and 0xe) or 0x6000,
            restartComposer,
            y1.a_2.d(1769080189, StickiesListIconButtons(iconColor, halfButtonSize, 0), restartComposer),
            null,
            onFirstAction,
            false,
        )
        if (!(1.0f > 0.0f)) {
            h1.a_2.a("invalid weight; must be greater than zero")
        }
        g1.d_2.b(restartComposer, LayoutWeightElement(1.0f, true))
        // onSecondAction's change bits are shifted down by 3 into the same low slot that
        // onFirstAction's occupy in the call above.
        f1_2.a(
            ((dirty shr 3) and 0xe) or 0x6000,
            restartComposer,
            y1.a_2.d(-304677466, StickiesListIconButtons(iconColor, halfButtonSize, 1), restartComposer),
            null,
            onSecondAction,
            false,
        )
        restartComposer.p(true)
    } else {
        restartComposer.Q()
    }
    val scope = restartComposer.r()
    if (scope != null) {
        scope.d = z_2(changed, 5, onFirstAction, onSecondAction, modifier)
    }
}

fun StickiesRowComposable(
    list: List<StickyColor>,
    currentStickyId: Long,
    onStickySelected: (Any?) -> Unit,
    onShowStickyActions: (Any?) -> Unit,
    onCurrentStickyChanged: (Any?) -> Unit,
    modifier: q_2?,
    composer: m_2,
    changed: Int,
) {
    val restartComposer = composer as r_2
    restartComposer.Y(2124112918)
    val dirty = changed or
        (if (restartComposer.f(list)) 4 else 2) or
        (if (restartComposer.e(currentStickyId)) 32 else 16) or
        (if (restartComposer.h(onStickySelected)) 256 else 128) or
        (if (restartComposer.h(onShowStickyActions)) 2048 else 1024) or
        (if (restartComposer.h(onCurrentStickyChanged)) 16384 else 8192) or
        0x30000
    val nextModifier: q_2?
    if (restartComposer.N(dirty and 1, (dirty and 0x12493) != 74898)) {
        val hapticFeedback = restartComposer.j(z0_2.l) as e2.a_2
        // Example: ids not found with three stickies start on page 1; with an empty list, page 0.
        val initialPage = indexOfSticky(currentStickyId, list) ?: if (!list.isEmpty()) 1 else 0
        val listDirty = dirty and 0xe
        val listChanged = listDirty == 4
        var pageCount = restartComposer.K()
        val empty = l_2.a
        // The page count provider is rebuilt only when list reads as changed (slot value 4), so it
        // always counts the current list.
        if (listChanged || pageCount === empty) {
            pageCount = androidx.compose.foundation.pager.b_2(list, 1)
            restartComposer.h0(pageCount)
        }
        val pageCountProvider = pageCount as () -> Int
        androidx.compose.foundation.pager.i0_2.a
        val inputs = arrayOf<Any?>()
        val saver = androidx.compose.foundation.pager.c_2.I
        val stateChanged = restartComposer.d(initialPage) or restartComposer.c(0.0f) or restartComposer.f(pageCountProvider)
        var stateFactory = restartComposer.K()
        if (stateChanged || stateFactory === empty) {
            stateFactory = androidx.compose.foundation.pager.f0_2(initialPage, pageCountProvider, 0)
            restartComposer.h0(stateFactory)
        }
        val pagerState = z1.k_2.e(
            inputs,
            saver,
            stateFactory as () -> Any?,
            restartComposer,
            0,
        ) as androidx.compose.foundation.pager.c_2
        // Assigned on every run, not only when stateFactory is rebuilt, so the pager state always
        // holds the latest provider.
        pagerState.H.value = pageCountProvider
        val fillMaxSize = androidx.compose.foundation.layout.c_2.c
        val centerVertically = androidx.compose.ui.c_2.j
        val contentPadding = androidx.compose.foundation.layout.b_2.a(32f, 0.0f, 2)
        val pageSpacing = 16f
        val keyListChanged = listDirty == 4
        var pageKey = restartComposer.K()
        if (keyListChanged || pageKey === empty) {
            pageKey = StickiesListSelectorLambda(list, 0)
            restartComposer.h0(pageKey)
        }
        androidx.compose.foundation.pager.g_2.a(
            pagerState,
            fillMaxSize,
            contentPadding,
            null,
            pageSpacing,
            centerVertically,
            null,
            false,
            pageKey as (Any?) -> Any?,
            null,
            null,
            null,
            y1.a_2.d(
                -2054248715,
                StickyPageContent(list, onStickySelected, hapticFeedback, onShowStickyActions),
                restartComposer,
            ),
            restartComposer,
            1769856,
        )
        val pagerStateBase: d0_2 = pagerState
        val isDragged = androidx.compose.foundation.interaction.e_2.a(pagerStateBase.r, restartComposer)
        // Created once with false and never rebuilt, so it survives list and id changes.
        var settledFlag = restartComposer.K()
        if (settledFlag === empty) {
            settledFlag = y_2.t(false)
            restartComposer.h0(settledFlag)
        }
        val userScrolled = settledFlag as a1_2
        // 0xe000 == 16384 means onCurrentStickyChanged changed; list, pager state or drag state
        // changes also rebuild the settle handler.
        val settleEffectChanged = ((dirty and 0xe000) == 16384) or
            (restartComposer.f(pagerStateBase) or (listDirty == 4)) or
            restartComposer.f(isDragged)
        var settleEffect = restartComposer.K()
        if (settleEffectChanged || settleEffect === empty) {
            settleEffect = `StickiesListScreenKt$StickiesRowComposable$3$1`(
                pagerStateBase,
                list,
                userScrolled,
                onCurrentStickyChanged,
                isDragged,
                null,
            )
            restartComposer.h0(settleEffect)
        }
        y_2.f(restartComposer, pagerStateBase, settleEffect as (Any?, Any?) -> Any?)
        // One coroutine scope is kept for the composable's lifetime, so the scroll handler
        // captures the same scope across runs.
        var coroutineScope = restartComposer.K()
        if (coroutineScope === empty) {
            coroutineScope = y_2.m(EmptyCoroutineContext, restartComposer)
            restartComposer.h0(coroutineScope)
        }
        val scope = coroutineScope as w_2
        // 0x70 == 32 means currentStickyId changed; y_2.f below receives list as its key.
        val scrollEffectChanged = (listDirty == 4) or
            ((dirty and 0x70) == 32) or
            restartComposer.f(pagerStateBase) or
            restartComposer.h(scope)
        var scrollEffect = restartComposer.K()
        if (scrollEffectChanged || scrollEffect === empty) {
            scrollEffect = `StickiesListScreenKt$StickiesRowComposable$4$1`(
                list,
                currentStickyId,
                pagerStateBase,
                scope,
                null,
            )
            restartComposer.h0(scrollEffect)
        }
        y_2.f(restartComposer, list, scrollEffect as (Any?, Any?) -> Any?)
        nextModifier = n_2.a
    } else {
        restartComposer.Q()
        nextModifier = modifier
    }
    // As in StickiesListScreen, the restart receives the original changed plus the modifier chosen
    // above.
    val recomposeScope = restartComposer.r()
    if (recomposeScope != null) {
        recomposeScope.d = StickiesRowComposableRestart(
            list,
            currentStickyId,
            onStickySelected,
            onShowStickyActions,
            onCurrentStickyChanged,
            nextModifier,
            changed,
        )
    }
}

/**
 * Returns the index of the first sticky whose color equals currentStickyId, or null if none does;
 * duplicates resolve to the earliest. Example: colors [7, 9, 11] with id 9 gives 1, and id 5 gives
 * null. Long.MIN_VALUE returns 0 even when the list is empty.
 */
fun indexOfSticky(
    currentStickyId: Long,
    stickies: List<StickyColor>,
): Int? {
    val iterator = stickies.iterator()
    var index = 0
    while (true) {
        if (!iterator.hasNext()) {
            index = -1
            break
        }
        if (iterator.next().color == currentStickyId) {
            break
        }
        index++
    }
    // Long.MIN_VALUE always maps to the first page
    if (currentStickyId == Long.MIN_VALUE) {
        return 0
    }
    if (index == -1) {
        return null
    }
    return index
}
