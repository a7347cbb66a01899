package com.evberio.hey.library.origin.feature.bridge

import com.google.android.material.bottomsheet.BottomSheetDialog
import form.FormOption

            1 -> {
                val dialog = first as BottomSheetDialog
                val listener = second as MenuSelectionListener
                val item = value as BridgeMenuItem
                dialog.dismiss()
                listener.onMenuItemSelected(item)
            }
            else -> {
                (first as FormComponent).replyWith(((second as List<*>)[value as Int] as FormOption).message)
            }
