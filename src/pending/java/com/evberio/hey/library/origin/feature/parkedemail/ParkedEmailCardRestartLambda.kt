/*
 * Holds the title, description, callbacks and modifier of one text-based ParkedEmailDockComposable
 * call, and runs that call again with the same values when invoked with a Composer.
 */
package com.evberio.hey.library.origin.feature.parkedemail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class ParkedEmailCardRestartLambda(
    private val title: String,
    private val description: String,
    private val onParkedEmailClicked: () -> Unit,
    private val onShowParkedEmailActions: () -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val default: Int
) : (Composer, Int) -> Unit {
    /**
     * Calls the overload that takes text and no-argument callbacks; p2 is ignored, and changed is
     * ORed with 0x01 before updateChangedFlags.
     */
    override fun invoke(p1: Composer, p2: Int) {
        ParkedEmailDockComposable(
            title,
            description,
            onParkedEmailClicked,
            onShowParkedEmailActions,
            modifier,
            p1,
            updateChangedFlags(changed or 0x01),
            default
        )
    }
}
