package handlers

import android.content.Intent
import com.evberio.shared.library.androidx.intents.IntentHandler

/**
 * An intent handler that first reads what it needs from the intent: null declines the intent, which
 * then goes on to the next handler.
 */
abstract class LaunchIntentHandler<T : Any> {
    abstract fun extractIntentData(intent: Intent): T?

    abstract fun handleIntent(intentData: T): IntentHandler.Result

    fun handle(intent: Intent): IntentHandler.Result =
        extractIntentData(intent)?.let { handleIntent(it) } ?: IntentHandler.Result.ContinueProcessing
}
