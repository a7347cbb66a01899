package com.evberio.hey.library.origin.feature.stickies.edit

/**
 * A no-argument callback that forwards each call to the view model's onDeleteDialogDismissed.
 */
internal class OnDeleteDialogDismissed(private val receiver: StickyEditViewModel) : Function0<Unit> {
    override fun invoke() {
        receiver.onDeleteDialogDismissed()
    }
}
