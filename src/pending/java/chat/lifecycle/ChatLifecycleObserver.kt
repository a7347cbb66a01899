package chat.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.b0_2
import timber.log.Timber

/**
 * Tracks whether the chat activity is in the foreground.
 */
class ChatLifecycleObserver : DefaultLifecycleObserver {
    /**
     * Changed only by onResume and onPause, so it is false before the first resume and after each
     * pause.
     */
    var isInForeground: Boolean = false
        private set

    final override fun onResume(owner: b0_2) {
        isInForeground = true
        Timber.f("ChatActivity in foreground")
    }

    final override fun onPause(owner: b0_2) {
        isInForeground = false
        Timber.f("ChatActivity in background")
    }
}
