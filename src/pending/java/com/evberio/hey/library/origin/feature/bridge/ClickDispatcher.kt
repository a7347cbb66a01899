package com.evberio.hey.library.origin.feature.bridge

import android.view.View
import androidx.cardview.widget.CardView
import databinding.SearchBinding
import app.binding.SplitButtonBinding
import dev.fenlario.strada.Message
import app.menulist.MenuListAdapter
import app.menu.MenuPopup
import popup.MenuPopupItem
import app.ui.items.SortComparator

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
                val binding = argument as SplitButtonBinding
                // Menu entries come from the nav button component's messages marked for the submit menu
                val navButtonComponent = component.delegate.activeComponents
                    .filterIsInstance<NavButtonComponent>()
                    .firstOrNull()
                // With no NavButtonComponent or no marked messages, the popup gets an empty list.
                val items = navButtonComponent?.messages?.values
                    ?.filter { it.data.displayAsFormSubmitMenu }
                    ?.sortedWith(SortComparator(18))
                    ?.map { MenuPopupItem(it.data.icon, it.data.title, it.message) }
                    ?: emptyList()
                val onShowingChanged = BindingCallback(binding, 3)
                MenuPopup(
                    component.fragment,
                    binding.container as CardView,
                    items,
                    ComponentCallback(2, component, items),
                    onShowingChanged,
                ).popupWindow.show()
                // The showing state is reported once after show(). MenuPopup receives the same
                // callback for later changes.
                onShowingChanged.invoke(true)
            }
            3 -> {
                val adapter = target as MenuListAdapter
                val binding = argument as SearchBinding
                // The field is cleared before re-rendering, so updateSearchBar sees the empty
                // text.
                binding.searchField.text?.clear()
                // A null query re-renders the items filtered only by the current selection.
                adapter.render(adapter.filter(adapter.items, adapter.selection, null))
                updateSearchBar(binding)
            }
            else -> (target as NavButtonComponent).replyWith(argument as Message)
        }
    }
}
