package com.evberio.hey.library.origin.feature.bridge

import app.menu.MenuItem2
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.serialization.json.Json

// kind selects which of the three callbacks this instance performs
class MenuItemClickHandler(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : (Any?) -> Unit {
    /**
     * Kind 0 dismisses the dialog and replies to the menu's connect message with the picked item's
     * index.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val dialog = first as BottomSheetDialog
                val component = second as MenuComponent
                val item = value as BridgeMenuItem
                dialog.dismiss()
                component.replyTo(MenuComponent.Event.CONNECT.value, Json.encodeToString(SelectionMessageData.Companion.serializer(), SelectionMessageData(item.index)))
            }
            else -> {
                (first as FormComponent).replyWith(((second as List<*>)[value as Int] as MenuItem2).connectedMessage)
            }
        }
    }
}
