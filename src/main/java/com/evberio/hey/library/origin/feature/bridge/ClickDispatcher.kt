package com.evberio.hey.library.origin.feature.bridge

import android.view.View
import app.menu.MenuItem2
import app.menu.MenuPopup
import app.menulist.MenuListAdapter
import com.evberio.hey.library.resources.databinding.MenuBinding
import databinding.ButtonFormToolbarBinding
import dev.fenlario.strada.Message

/**
 * [View.OnClickListener] shared by several views; [kind] selects the action run on [target] with [argument].
 */
class ClickDispatcher(
    @JvmField
    val kind: Int,
    @JvmField
    val target: Any,
    @JvmField
    val argument: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each kind expects specific target and argument types, and a mismatch throws
        // ClassCastException on click. Kinds other than 0 to 3 reply through a NavButtonComponent.
        when (kind) {
            // Null callbacks make the click a no-op.
            0 -> (target as ActionBarAdapter).onItemClick?.invoke((argument as Item).index)
            1 -> (target as AutocompleteAdapter).onRecordSelected?.invoke((argument as Record).value)
            2 -> {
                val component = target as FormComponent
                val binding = argument as ButtonFormToolbarBinding
                // Menu entries come from the nav button component's messages marked for the submit menu
                val navButtonComponent = component.delegate.activeComponents
                    .filterIsInstance<NavButtonComponent>()
                    .firstOrNull()
                // With no NavButtonComponent or no marked messages, the popup gets an empty list.
                val items = navButtonComponent?.messages?.values
                    ?.filter { it.data.displayAsFormSubmitMenu }
                    ?.sortedBy { it.data.order }
                    ?.map { MenuItem2(it.data.icon, it.data.title, it.connectMessage) }
                    ?: emptyList()
                val onShowingChanged = { _: Boolean -> component.onSecondaryClick(binding) }
                MenuPopup(
                    component.getFragment(),
                    binding.buttonGroupFillFormToolbar,
                    items,
                    MenuItemClickHandler(2, component, items),
                    onShowingChanged,
                ).popup.show()
                // The showing state is reported once after show(). MenuPopup receives the same
                // callback for later changes.
                onShowingChanged.invoke(true)
            }
            3 -> {
                val adapter = target as MenuListAdapter
                val binding = argument as MenuBinding
                // The field is cleared before re-rendering, so the clear button sees the empty
                // text.
                binding.searchInput.text?.clear()
                // A null query re-renders all the items.
                adapter.filter(null)
                MenuComponent.setClearButtonVisibility(binding)
            }
            else -> (target as NavButtonComponent).replyWith(argument as Message)
        }
    }
}
