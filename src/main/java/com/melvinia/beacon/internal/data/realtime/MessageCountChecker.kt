/*
 * Runs a background loop on the IO context that, every waitPeriodInMilli (30 seconds by default),
 * asks EventCountSync to refresh and then calls the pusher refresh callback handed to start. An
 * error in one pass is logged and retried on the next pass, unless ChatErrorHandler reports it as
 * a missing chat, which stops the loop. Calling start again cancels the earlier loop before
 * launching a new one.
 */
package com.melvinia.beacon.internal.data.realtime

import com.melvinia.beacon.internal.data.remote.chat.ChatErrorHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import app.chat4.EventCountSync

class MessageCountChecker(
    private val messageCountCheckerUseCase: EventCountSync,
    private val chatErrorHandler: ChatErrorHandler,
    ioContext: CoroutineContext = Dispatchers.IO,
    private var timer: Job = Job(),
    private val waitPeriodInMilli: Long = 30_000
) {

    private val logExceptionHandler = object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e("MessageCountChecker Coroutine ExceptionHandler Caught $exception", exception)
        }
    }

    /**
     * Uncaught failures in coroutines launched here go to the logging handler above instead of
     * propagating.
     */
    private val backgroundScope = CoroutineScope(ioContext + logExceptionHandler)

    private var pusherRefreshCallback: () -> Unit = {}

    private suspend fun recursiveMessageCountCheck() {
        while (true) {
            try {
                messageCountCheckerUseCase.refreshIfNeeded()

                pusherRefreshCallback()
            } catch (e: Throwable) {
                // A true result cancels the timer job running this loop, so the cancellable delay
                // below throws and the loop ends.
                if (chatErrorHandler.handleChatMissingOrIgnore(e)) {
                    stop()
                } else {
                    Timber.d("Ignoring Error checking the message count as we'll try again in soon. ${e.message}")
                }
            }

            delay(waitPeriodInMilli)
        }
    }

    fun start(pusherRefresh: () -> Unit) {
        pusherRefreshCallback = pusherRefresh

        // Cancelling the previous job first keeps a repeated start from leaving an older loop
        // running alongside the new one.
        timer.cancel()
        timer = backgroundScope.launch {
            recursiveMessageCountCheck()
        }
    }

    fun stop() {
        if (timer.isActive) {
            timer.cancel()
        }
    }
}
