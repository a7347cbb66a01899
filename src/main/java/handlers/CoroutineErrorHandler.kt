package handlers

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

/** Logs what a notification's reply failed with: [kind] 1 a chat's reply, 2 a conversation's. */
class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key, private val kind: Int) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception, if (kind == 1) "The chat reply could not be sent" else "The conversation reply could not be sent")
    }
}
