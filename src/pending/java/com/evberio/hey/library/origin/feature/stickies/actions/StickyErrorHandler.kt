package com.evberio.hey.library.origin.feature.stickies.actions

import com.evberio.hey.library.resources.R
import errors.AuthTokenResult
import events.BoxResult
import extensions.showSnackbar

class StickyErrorHandler(private val fragment: StickyActionsMenuFragment) : (BoxResult<Throwable>) -> Unit {
    override fun invoke(event: BoxResult<Throwable>) {
        // Null content returns early with no snackbar.
        val throwable = event.getContentIfNotHandled() ?: return
        val message = AuthTokenResult.errorFor(throwable).l()
            .let { fragment.requireContext().getString(it) }
        // Shown on the parent fragment's view and anchored to the menu button; with no parent view
        // nothing appears.
        fragment.parentFragment?.view?.run {
            showSnackbar(message, anchorId = R.id.hey_menu_button)
        }
    }

}
