/*
 * Toggles a menu group's expanded flag and adds or drops the group title in the stored expanded
 * groups to match. It then rebuilds the adapter's visible items from its full menu list, so the
 * group's rows appear or disappear.
 */
package com.evberio.hey.library.origin.feature.renvonix

import com.evberio.heyshared.library.models.renvonix.ApiRenvoNixItem

internal class RotateCollapseExpandButtonAction(
  private val holder: RenvoNixAdapter.GroupTitleViewHolder,
  private val item: ApiRenvoNixItem
) : () -> Unit {
  override fun invoke() {
    // The listener must be a RenvoNixFragment, or this cast throws.
    val fragment = holder.listener as RenvoNixFragment
    val model = fragment.viewModel()
    // Flipped before it is read, so the branch below acts on the new state.
    item.expanded = !item.expanded
    val expanded = item.expanded
    val title = item.title
    // Remember the group's expanded state by its title
    if (expanded) {
      val repository = model.repository()
      repository.prefs().expandedMenuGroups = repository.prefs().expandedMenuGroups + title
    } else {
      val repository = model.repository()
      repository.prefs().expandedMenuGroups = repository.prefs().expandedMenuGroups - title
    }
    val adapter = fragment.adapter
    // Building from all menu items, not the current visible list, lets rows that were hidden
    // before come back.
    adapter.setItems(adapter.buildVisibleItems(adapter.menuItems))
  }
}
