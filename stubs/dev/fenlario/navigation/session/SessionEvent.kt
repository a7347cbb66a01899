// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.navigation.session

import dev.fenlario.turbo.session.TurboSessionModalResult

/** A one-shot event for the destinations of a session, handed to the first one that takes it. */
sealed class SessionEvent {
    var isHandled: Boolean = false
        private set

    /** Marks the event handled; true only for the first caller. */
    fun take(): Boolean {
        if (isHandled) return false
        isHandled = true
        return true
    }

    /** A modal context was dismissed; the destination below may navigate to the result's location. */
    data class ModalResult(val result: TurboSessionModalResult) : SessionEvent()

    /** A dialog (bottom sheet) destination at the location was closed. */
    data class DialogCancel(val location: String) : SessionEvent()
}
