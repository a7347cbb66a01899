/*
 * Turns the UI actions Login, ShowMessages and ItemSelected into store.fetch calls, with the
 * email, no argument or the list position. Each call runs in its own coroutine on the IO
 * dispatcher, and its result is dispatched. Errors are dispatched too, through the same dispatch
 * call. Other action types are ignored.
 */
package app.conversations

import app.actions.ItemSelected
import app.actions.Login
import app.actions.ShowMessages
import app.holder.Store
import app.reply.sync.Host
import j.Action
import j.UiAction
import j.ViewState
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActionHandler(
    val store: Store,
    val host: Host
) : Action() {
    /**
     * Passed to each launch rather than built into scope, so the scope's own context holds only
     * the exception handler.
     */
    val ioContext: CoroutineContext = Dispatchers.IO

    val scope = rg.d_2(
        EmptyCoroutineContext +
            ReducerExceptionHandler(this)
    )

    override fun handle(
        action: UiAction,
        state: ViewState
    ) {
        when (action) {
            is Login -> launch(
                block = { dispatch(store.fetch(action.email)) },
                onError = { dispatch(it) }
            )

            is ShowMessages -> launch(
                block = { dispatch(store.fetch()) },
                onError = { dispatch(it) }
            )

            is ItemSelected -> launch(
                block = { dispatch(store.fetch(action.position)) },
                onError = { dispatch(it) }
            )
        }
    }

    fun launch(
        block: suspend () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Runs on ioContext, and any Throwable from block other than cancellation goes to onError
        // instead of reaching the scope's exception handler.
        scope.launch(ioContext) {
            try {
                block()
            } catch (e: CancellationException) {
                // Rethrowing keeps cancellation of the scope working; catching it below would
                // report a normal cancellation to onError as a failure.
                throw e
            } catch (e: Throwable) {
                onError(e)
            }
        }
    }
}
