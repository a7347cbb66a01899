/*
 * Holds the flow, callbacks and modifier of one flow-based ParkedEmailDockComposable call, so that
 * invoking it with a Composer runs that call again with the same values.
 */
package com.evberio.hey.library.origin.feature.parkedemail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.Flow

internal class ParkedEmailDockRestartLambda(
    private val parkedEmailFlow: Flow<ParkedEmail?>,
    private val onParkedEmailClicked: (ParkedEmail) -> Unit,
    private val onShowParkedEmailActions: (ParkedEmail) -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val default: Int
) : (Composer, Int) -> Unit {
    /**
     * This overload takes the flow rather than text; p2 is ignored, and changed is ORed with 0x01
     * before updateChangedFlags.
     */
    override fun invoke(p1: Composer, p2: Int) {
        ParkedEmailDockComposable(
            parkedEmailFlow,
            onParkedEmailClicked,
            onShowParkedEmailActions,
            modifier,
            p1,
            updateChangedFlags(changed or 0x01),
            default
        )
    }
}
