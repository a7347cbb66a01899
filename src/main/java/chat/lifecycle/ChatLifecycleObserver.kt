/*
 * Keeps a foreground flag in step with a lifecycle owner's resume and pause events, logging each
 * change.
 */
package chat.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

/**
 * Tracks whether the chat activity is in the foreground.
 */
class ChatLifecycleObserver : DefaultLifecycleObserver {
    var isInForeground: Boolean = false
        /**
         * Only the two lifecycle callbacks change it, and it reads false until the first resume.
         */
        private set

    final override fun onResume(owner: LifecycleOwner) {
        isInForeground = true
        Timber.d("ChatActivity in foreground")
    }

    final override fun onPause(owner: LifecycleOwner) {
        isInForeground = false
        Timber.d("ChatActivity in background")
    }
}
