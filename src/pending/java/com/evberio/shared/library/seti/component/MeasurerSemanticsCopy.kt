/*
 * Same shape as the measurer semantics wrapper: it stores a measurer and passes it with each
 * semantics receiver to `q_2.b.a`.
 */
package com.evberio.shared.library.seti.component

import androidx.compose.ui.semantics.w_2
import androidx.constraintlayout.compose.o_2
import androidx.constraintlayout.compose.q_2

internal class MeasurerSemanticsCopy(private val measurer: o_2) : (w_2) -> Unit {
    override fun invoke(semantics: w_2) {
        q_2.b.a(semantics, measurer)
    }
}
