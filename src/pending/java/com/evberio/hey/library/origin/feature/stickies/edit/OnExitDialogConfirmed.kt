package com.evberio.hey.library.origin.feature.stickies.edit

/**
 * A no-argument callback that forwards each call to the view model's onExitDialogConfirmed.
 */
internal class OnExitDialogConfirmed(private val receiver: StickyEditViewModel) : Function0<Unit> {
    override fun invoke() {
        receiver.onExitDialogConfirmed()
    }
}
