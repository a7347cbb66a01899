package com.evberio.hey.library.origin.feature.stickies.actions

import errors.toErrorMessage
import events.BoxResult
import snackbar.showSnackbar

class StickyErrorHandler(private val fragment: StickyActionsMenuFragment) : (BoxResult<Throwable>) -> Unit {
    override fun invoke(event: BoxResult<Throwable>) {
        // Null content returns early with no snackbar.
        val throwable = event.getContentIfNotHandled() ?: return
        val message = fragment.requireContext().getString(throwable.toErrorMessage().messageRes)
        // Shown on the parent fragment's view; with no parent view nothing appears.
        fragment.parentFragment?.view?.showSnackbar(message)
    }

}
