/*
 * Composes one bullet-list row. In mode 0 it emits a node laid out by a t0.a policy built from the
 * theme's itemSpacing, and that node holds a bullet glyph and the entry's annotated text on a
 * shared alignment line. In mode 1 it hands the work to BulletPoint. The constructor chosen fixes
 * the mode for the object's whole life, and both modes use modifier and item.
 */
package com.evberio.shared.feature.devtools.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.WithAlignmentLineElement

import com.evberio.shared.library.seti.component.SetiAnnotatedText
import com.evberio.shared.library.seti.component.SetiText

import g1.t0
import settings.BulletEntry
import textutil.asText
import theme.LocalSetiSpacing
import theme.SetiSpacing

/**
 * Mode 0 draws a bullet followed by the entry text, mode 1 recomposes the bullet point.
 */
internal class BulletSeparatorRowContent : Function2<androidx.compose.runtime.m_2, Int, Unit> {
    /**
     * Only the constructors set this: 0 comes from (modifier, item) and 1 from (item, modifier,
     * changed). Any value other than 0 would also reach the BulletPoint branch.
     */
    private val mode: Int
    private val modifier: androidx.compose.ui.q_2
    private val item: BulletEntry

    constructor(modifier: androidx.compose.ui.q_2, item: BulletEntry) {
        mode = 0
        this.modifier = modifier
        this.item = item
    }

    constructor(item: BulletEntry, modifier: androidx.compose.ui.q_2, changed: Int) {
        mode = 1
        this.item = item
        this.modifier = modifier
    }

    override fun invoke(
        composer: androidx.compose.runtime.m_2,
        changed: Int,
    ) {
        when (mode) {
            0 -> {
                val composerImpl = composer as androidx.compose.runtime.r_2
                // The node is emitted only when N returns true; otherwise Q is the only call. N
                // receives bit 0 of changed and whether bits 0-1 differ from 2. For example,
                // changed 2 gives false and changed 3 gives true.
                if (composerImpl.N(changed and 1, changed and 3 != 2)) {
                    val rowPolicy =
                        t0.a(
                            g1.i_2.g((composerImpl.j(LocalSetiSpacing) as SetiSpacing).itemSpacing),
                            androidx.compose.ui.c_2.j,
                            composerImpl,
                            0,
                        )
                    // This hash is taken before a0() and compared with K() once the node is set
                    // up. B.a_2.x runs when S is true or when the two differ.
                    val keyHash = composerImpl.T.hashCode()
                    val locals = composerImpl.l()
                    val rowModifier = androidx.compose.ui.a_2.c(composerImpl, modifier)
                    val createNode = androidx.compose.ui.node.f_2.b
                    composerImpl.a0()
                    if (composerImpl.S) {
                        composerImpl.k(createNode)
                    } else {
                        composerImpl.k0()
                    }
                    // The policy, the locals and the modifier are each applied with y_2.z through
                    // a different f_2 setter. The modifier comes from a_2.c applied to the
                    // caller's modifier.
                    androidx.compose.runtime.y_2.z(composerImpl, rowPolicy, androidx.compose.ui.node.f_2.e)
                    androidx.compose.runtime.y_2.z(composerImpl, locals, androidx.compose.ui.node.f_2.d)
                    val setKeyHash = androidx.compose.ui.node.f_2.f
                    if (composerImpl.S || composerImpl.K() != keyHash) {
                        B.a_2.x(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    androidx.compose.runtime.y_2.z(composerImpl, rowModifier, androidx.compose.ui.node.f_2.c)
                    val bullet = asText("\u2022")
                    val baseline = androidx.compose.ui.layout.b_2.a
                    SetiText(
                        bullet,
                        WithAlignmentLineElement(baseline),
                        null,
                        null,
                        0,
                        0,
                        0,
                        0,
                        null,
                        composerImpl,
                        0,
                        508,
                    )
                    val text = item.text
                    if (!(1.0f > 0.0)) {
                        h1.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Weight 1 with fill set to true lets the text take the width left after the
                    // bullet. Both children share the same alignment line, b_2.a.
                    SetiAnnotatedText(
                        text,
                        LayoutWeightElement(1.0f, true).k(WithAlignmentLineElement(baseline)),
                        null,
                        null,
                        0,
                        0,
                        0,
                        0,
                        null,
                        composerImpl,
                        0,
                    )
                    // Matches the single a0() opened in this branch.
                    composerImpl.p(true)
                } else {
                    composerImpl.Q()
                }
            }
            else -> {
                // Passes y_2.C(49) as the changed value instead of forwarding the one this lambda
                // received.
                BulletPoint(item, modifier, composer, androidx.compose.runtime.y_2.C(49))
            }
        }
    }
}
