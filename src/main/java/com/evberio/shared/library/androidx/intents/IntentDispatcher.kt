package com.evberio.shared.library.androidx.intents

import android.content.Intent
import handlers.LaunchIntentHandler

/**
 * The intent processor of an activity. An intent waits until the activity resumes, when its views
 * and nav hosts are in place; then the handlers see it in order until one consumes it.
 */
class IntentDispatcher {
    var handlers: List<LaunchIntentHandler<*>> = emptyList()

    private var pendingIntent: Intent? = null

    fun handle(intent: Intent?) {
        pendingIntent = intent
    }

    /** Each intent is processed once, on the first resume after it arrived. */
    fun onResume() {
        val intent = pendingIntent ?: return
        pendingIntent = null
        for (handler in handlers) {
            if (handler.handle(intent) == IntentHandler.Result.IntentConsumed) return
        }
    }
}
