/*
 * Handles a bottom-sheet menu click by dismissing the sheet first, then passing the chosen item to
 * the selection listener.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.google.android.material.bottomsheet.BottomSheetDialog

            1 -> {
                val dialog = first as BottomSheetDialog
                val listener = second as MenuSelectionListener
                val item = value as BridgeMenuItem
                dialog.dismiss()
                listener.onMenuItemSelected(item)
            }
