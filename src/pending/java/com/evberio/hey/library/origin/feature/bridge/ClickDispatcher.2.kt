package com.evberio.hey.library.origin.feature.bridge

import androidx.cardview.widget.CardView
import app.binding.SplitButtonBinding
import app.menu.MenuPopup
import popup.MenuPopupItem
import app.ui.items.SortComparator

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
