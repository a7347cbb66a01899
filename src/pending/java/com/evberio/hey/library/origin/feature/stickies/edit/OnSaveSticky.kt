package com.evberio.hey.library.origin.feature.stickies.edit

/**
 * A no-argument callback that saves the sticky through the view model's saveSticky.
 */
internal class OnSaveSticky(private val receiver: StickyEditViewModel) : Function0<Unit> {
    override fun invoke() {
        receiver.saveSticky()
    }
}
