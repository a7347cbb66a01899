/*
 * Holds a measurer and, when applied to a semantics receiver, hands both to `q_2.b.a` unchanged.
 */
package com.evberio.shared.library.seti.component

import androidx.compose.ui.semantics.w_2
import androidx.constraintlayout.compose.o_2
import androidx.constraintlayout.compose.q_2

internal class MeasurerSemantics(private val measurer: o_2) : (w_2) -> Unit {
    override fun invoke(semantics: w_2) {
        q_2.b.a(semantics, measurer)
    }
}
