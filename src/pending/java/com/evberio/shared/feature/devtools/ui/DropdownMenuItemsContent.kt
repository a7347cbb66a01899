/*
 * Composes one dropdown entry per DisplayText. Each entry gets a label lambda and a click handler
 * that captures its index together with onItemSelected, textState and selectedIndex.
 */
package com.evberio.shared.feature.devtools.ui

import androidx.compose.runtime.a1_2
import androidx.compose.runtime.f1_2

import com.evberio.hey.library.origin.feature.bridge.BulkActionMenuAction
import com.evberio.shared.library.seti.component.SetiDropdownMenuItem

import text.DisplayText

internal class DropdownMenuItemsContent(
    private val items: List<DisplayText>,
    private val textState: a1_2,
    private val onItemSelected: (Any?) -> Unit,
    private val selectedIndex: f1_2,
) : Function3<g1.t_2, androidx.compose.runtime.m_2, Int, Unit> {
    override fun invoke(
        menuScope: g1.t_2,
        composer: androidx.compose.runtime.m_2,
        changed: Int,
    ) {
        val composerImpl = composer as androidx.compose.runtime.r_2
        // Tests mask 0x11 against 16 rather than 3 against 2. When N returns false, every item is
        // skipped and only Q runs.
        if (composerImpl.N(changed and 1, changed and 0x11 != 16)) {
            items.forEachIndexed { index, item ->
                val itemText = y1.a_2.d(1876015700, DropdownItemContent(item, 1), composerImpl)
                val clickChanged =
                    composerImpl.f(textState) or composerImpl.f(onItemSelected) or composerImpl.d(index) or
                        composerImpl.f(selectedIndex)
                // The stored handler is reused unless one of the four inputs changed or the slot
                // holds l_2.a. In those cases a new BulkActionMenuAction is stored with h0, so an
                // unchanged item keeps the same handler instance across passes.
                var onClick = composerImpl.K()
                if (clickChanged || onClick === androidx.compose.runtime.l_2.a) {
                    val selectAction = BulkActionMenuAction(index, 1, onItemSelected, textState, selectedIndex)
                    composerImpl.h0(selectAction)
                    onClick = selectAction
                }
                SetiDropdownMenuItem(
                    itemText,
                    onClick as () -> Unit,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    composerImpl,
                    6,
                )
            }
        } else {
            composerImpl.Q()
        }
    }
}
