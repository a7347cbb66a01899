package com.evberio.hey.library.origin.feature.bridge

import com.google.android.material.bottomsheet.BottomSheetDialog
import form.FormOption
import functions.ActionFunction

// kind selects which of the three callbacks this instance performs
class MenuItemClickHandler(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : ActionFunction {
    /**
     * Kind 0 replies with the picked item's index on the display event; kind 1 hands the item to
     * the listener; both dismiss the dialog first.
     */
    override fun invoke(value: Any?): Any? {
        // For any other kind, value must be an Int index into second; an index out of range
        // throws.
        when (kind) {
            0 -> {
                val dialog = first as BottomSheetDialog
                val component = second as MenuComponent
                val item = value as BridgeMenuItem
                dialog.dismiss()
                component.replyTo(MenuComponent.Event.Display.value, MenuSelectionData(item.index))
            }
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
        }
        return Unit
    }
}
