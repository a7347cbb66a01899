package app.keyevent

import android.view.KeyEvent

/**
 * Wraps a platform [KeyEvent]; two wrappers are equal when their wrapped events are equal.
 *
 * @param keyEvent The original [KeyEvent] instance to wrap.
 */
class KeyEventWrapper(val keyEvent: KeyEvent) {

    override fun equals(other: Any?): Boolean {
        if (other is KeyEventWrapper) {
            return this.keyEvent == other.keyEvent
        }

        return false
    }

    /**
     * Hashes the wrapped event so wrappers that compare equal also hash alike, as sets and map
     * keys require.
     */
    override fun hashCode(): Int {
        return keyEvent.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$keyEvent)"
    }
}
