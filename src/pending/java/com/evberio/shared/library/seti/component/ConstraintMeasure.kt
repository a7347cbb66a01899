/*
 * Packages a measurer, its measurables and their placeables as a single-argument function value;
 * invoking it with a state forwards all four values to the measurer's `e` call.
 */
package com.evberio.shared.library.seti.component

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.u0_2
import androidx.constraintlayout.compose.o_2

internal class ConstraintMeasure(
    private val measurer: o_2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
) : (u0_2) -> Unit {
    override fun invoke(state: u0_2) {
        measurer.e(state, measurables, placeableMap)
    }
}
