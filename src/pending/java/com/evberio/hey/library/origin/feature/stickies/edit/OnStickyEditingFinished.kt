package com.evberio.hey.library.origin.feature.stickies.edit

/**
 * A no-argument callback that forwards each call to the view model's onStickyEditingFinished.
 */
internal class OnStickyEditingFinished(private val receiver: StickyEditViewModel) : Function0<Unit> {
    override fun invoke() {
        receiver.onStickyEditingFinished()
    }
}
