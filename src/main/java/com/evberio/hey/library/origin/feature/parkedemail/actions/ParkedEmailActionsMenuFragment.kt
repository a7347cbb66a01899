/*
 * Shows a bottom-sheet menu with two choices for the parked email and hands the chosen one to
 * ParkedEmailActionsMenuViewModel. A tap is matched by the item's index and calls either the keep
 * or the delete-by-URL action on the view model. The view model then reports back through two
 * streams: errorLiveData leads to an error snackbar, and actionsState leads to a success snackbar
 * followed by closing the sheet. Both snackbars go on the parent fragment's view.
 */
package com.evberio.hey.library.origin.feature.parkedemail.actions

import app.menulist.MenuListAdapter

import android.os.Bundle


import com.evberio.hey.library.origin.feature.bridge.Icon
import com.evberio.hey.library.origin.feature.bridge.Item
import com.evberio.hey.library.origin.feature.menus.MenuLayoutManager
import com.evberio.hey.library.origin.feature.natives.NativeBottomSheetFragment
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.MenuListBinding

import app.menu.MenuSpacingDecoration

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import com.evberio.heyshared.library.viewbase.binding.viewBinding

import errors.toErrorMessage

import org.koin.androidx.viewmodel.ext.android.viewModel

import snackbar.showSnackbar

/**
 * The annotation registers the fragment as a navigation destination under this URI.
 */
@TurboNavGraphDestination(uri = "hey://fragment/native/parked_email/actions")
class ParkedEmailActionsMenuFragment : NativeBottomSheetFragment() {

    override val layoutResId = R.layout.menu_list

    private val viewModel: ParkedEmailActionsMenuViewModel by viewModel()

    private val binding by viewBinding(MenuListBinding::bind)

    override fun setupTransitions() {
    }

    override fun setupViews() {
        // Each item's index must match a branch in the listener below: index 0 is keep and index 1
        // is delete. Keep is listed first.
        val menu =
            listOf(
                Item(
                    title = getString(R.string.parked_email_action_keep),
                    index = 0,
                    icon = Icon(null, R.drawable.ic_cancel_circle),
                ),
                Item(
                    title = getString(R.string.parked_email_action_delete),
                    index = 1,
                    icon = Icon(null, R.drawable.ic_trash),
                ),
            )

        val adapter =
            MenuListAdapter(
                requireContext(),
                this,
                showFooter = false,
            )

        adapter.setMenu(menu)
        // The listener matches on the item's index, not its place in the list. An index other than
        // 0 or 1 throws IllegalArgumentException.
        adapter.listener =
            { item ->
                when (item.index) {
                    0 -> viewModel.onKeepAction()
                    1 -> viewModel.deleteByUrl()
                    else -> throw IllegalArgumentException("Unknown menu item with index: ${item.index}")
                }
            }

        // The layout manager is given the same menu list as the adapter.
        binding.recyclerView.layoutManager = MenuLayoutManager(requireContext(), adapter, menu)
        binding.recyclerView.adapter = adapter

        binding.recyclerView.addItemDecoration(MenuSpacingDecoration())
    }

    override fun setupListeners() {
        // Each error is shown once, when getContentIfNotHandled hands it over. Its message
        // resource comes from toErrorMessage.
        viewModel.errorLiveData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { error ->
                val errorMessage = error.toErrorMessage()
                val message = requireContext().getString(errorMessage.messageRes)
                // The snackbar goes on the parent fragment's view, so it is shown outside the
                // bottom sheet.
                parentFragment?.view?.showSnackbar(message)
            }
        }
    }

    override fun setupMenu() {
        // This observer uses the fragment itself as lifecycle owner, while the error observer uses
        // viewLifecycleOwner. DELETE shows the trash-success text and KEEP shows the draft-kept
        // text.
        viewModel.actionsState.observe(this) { event ->
            event?.getContentIfNotHandled()?.let { actionType ->
                val messageRes =
                    when (actionType) {
                        ParkedEmailActionType.DELETE -> R.string.box_trash_success
                        ParkedEmailActionType.KEEP -> R.string.parked_email_action_draft_kept
                    }

                parentFragment?.view?.showSnackbar(getString(messageRes))

                // The sheet is cancelled only after the snackbar is posted. If no dialog exists,
                // nothing is cancelled.
                dialog?.cancel()
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // The style is set before super.onCreate so it is in place when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_EmailTheme_BottomSheetDialog_Menu)
        super.onCreate(bundle)
    }
}
