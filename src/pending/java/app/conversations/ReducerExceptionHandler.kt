/*
 * Acts as a coroutine context element under the CoroutineExceptionHandler key, so a scope that
 * holds it routes uncaught exceptions to handleException. The primary constructor is private; each
 * public constructor pairs a kind with one target type. This keeps the cast in each branch of
 * handleException in line with the type the constructor accepted. Most kinds log through Timber
 * and pass a ReplyFailed wrapping the exception to their target.
 */
package app.conversations

import app.actions.ReplyFailed
import app.reducers.ReducerHost
import com.melvinia.beacon.internal.presentation.ui.article.s_2
import com.melvinia.beacon.internal.presentation.ui.conversation.q_2
import com.melvinia.beacon.internal.presentation.ui.home.j_2
import com.melvinia.beacon.internal.presentation.ui.message.v_2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

// Logs uncaught coroutine exceptions; kind selects the target that also receives a failure state.
class ReducerExceptionHandler private constructor(
    private val kind: Int,
    private val target: Any
)
    : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    constructor(target: s_2) : this(2,target)

    constructor(target: q_2) : this(3,target)

    constructor(target: j_2) : this(4,target)

    constructor(target: v_2) : this(5, target)

    constructor(target: com.melvinia.beacon.internal.presentation.ui.navigate.a_2) : this(6, target)

    constructor(target: com.melvinia.beacon.internal.presentation.ui.reply.c_2) : this(7,target)

    /**
     * Kind 0 takes an ActionHandler, whose branch uses send instead of d.
     */
    constructor(target: ActionHandler) : this(0,target)

    constructor(target: coil.i_2) : this(1, target)

    /**
     * Kind 8 keeps only the reducer as target and is handled by the else branch.
     */
    constructor(owner: ReducerHost, reducer: com.melvinia.common.mvi.c_2<*, *, *, *>) : this(8,target = reducer)

    /**
     * Dispatch is by kind, never by inspecting the exception, so every exception type gets the
     * same handling for a given target.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        when (this.kind) {
            0 -> {
                // Logs first, then turns the failure into a ReplyFailed sent through the handler.
                Timber.a.c("CoRoutineExceptionHandler Caught $exception", exception)
                (target as ActionHandler).send(
                    ReplyFailed(exception)
                )
            }
            1 -> {
            }
            // Kinds 2 to 7 differ only in their log text and in the target type whose d receives
            // ReplyFailed.
            2-> {
                Timber.a.c("CoRoutineExceptionHandler Caught $exception", exception)
                (target as s_2).d(
                    ReplyFailed(exception)
                )
            }
            3 -> {
                Timber.a.c("CoroutineExceptionHandler Caught $exception", exception)
                (target as q_2).d(
                    ReplyFailed(exception)
                )
            }
            4-> {
                Timber.a.c("CoroutineExceptionHandler caught: $exception", exception)
                (target as j_2).d(
                    ReplyFailed(exception)
                )
            }
            5 -> {
                Timber.a.c("BeaconSendMessageReducer CoroutineExceptionHandler Caught $exception", exception)
                (target as v_2).d(
                    ReplyFailed(exception)
                )
            }
            6 -> {
                Timber.a.c("CoRoutineExceptionHandler Caught $exception", exception)
                (target as com.melvinia.beacon.internal.presentation.ui.navigate.a_2).d(
                    ReplyFailed(exception)
                )
            }
            7-> {
                Timber.a.c("BeaconComposeReplyReducer CoroutineExceptionHandler Caught $exception", exception)
                (target as com.melvinia.beacon.internal.presentation.ui.reply.c_2).d(
                    ReplyFailed(exception)
                )
            }
            else -> {
                // The reducer's c() value names it in the log, and for this kind nothing is
                // forwarded.
                val key = (target as com.melvinia.common.mvi.c_2<*, *, *, *>).c()
                Timber.a.c("""Reducer "$key" threw exception: $exception""", exception)
            }
        }
    }
}
