package com.evberio.hey.library.origin.feature.stickies.edit

/**
 * A one-argument callback that passes each new text string to the view model's
 * onStickyTextUpdated.
 */
internal class OnStickyTextUpdated(private val receiver: StickyEditViewModel) : Function1<String, Unit> {
    override fun invoke(p: String) {
        receiver.onStickyTextUpdated(p)
    }
}
