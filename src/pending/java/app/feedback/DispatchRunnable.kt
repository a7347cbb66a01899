package app.feedback

import android.content.Intent
import android.content.IntentSender
import android.view.View
import app.relay.CallbackPair
import app.result.ActivityCallback
import app.result.ActivityLauncher
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.ListenerSet
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

// Runs one of several posted tasks, selected by kind
class DispatchRunnable(
    private val number: Int,
    private val kind: Int,
    private val target: Any,
    private val argument: Any?
) : Runnable {

    /**
     * Each kind casts target and argument to its own types, so a mismatched pair throws
     * ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val scrollX = 0
                val presenter = target as ChatRatingPresenter
                val scrollView = argument as View
                // Scrolls by number when it is positive or the counter's magnitude reaches it;
                // otherwise by the counter. With number -50 and counter -30, it scrolls by -30.
                if (number > 0 || Math.abs(presenter.counter.get()) >= Math.abs(number)) {
                    scrollView.scrollBy(scrollX, number)
                } else {
                    scrollView.scrollBy(scrollX, presenter.counter.get())
                }
            }
            1 -> {
                val registry = target as androidx.activity.n_2
                val result = (argument as kotlinx.serialization.json.internal.i_2).a as Serializable
                val key = registry.a.get(number) as String?
                if (key == null) {
                    return
                }
                val launcher = registry.e.get(key) as ActivityLauncher<*>?
                if (launcher?.callback == null) {
                    registry.g_3.remove(key)
                    registry.f[key] = result
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val callback = launcher.callback as ActivityCallback<Any>
                    if (registry.d.remove(key)) {
                        callback.onActivityResult(result)
                    }
                }
            }
            2 -> {
                val registry = target as androidx.activity.n_2
                val exception = argument as IntentSender.SendIntentException
                // The exception travels as an extra on an intent with this action, passed on with
                // number and 0.
                val intent = Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                registry.a(number, 0, intent)
            }
            3 -> {
                val dispatcher = target as DrmSessionEventListener.EventDispatcher
                val listener = argument as DrmSessionEventListener
                DrmSessionEventListener.EventDispatcher.d(dispatcher, listener, number)
            }

            4 -> {
                @Suppress("UNCHECKED_CAST")
                ListenerSet.a(
                    target as CopyOnWriteArraySet<ListenerSet.ListenerHolder<Any>>,
                    number,
                    argument as ListenerSet.Event<Any>
                )
            }

            else -> {
                // Any kind above 4 is treated as a CallbackPair dispatch.
                val pair = target as CallbackPair
                pair.callback.dispatch(number, argument)
            }
        }
    }

    /**
     * Fixes kind 0: number is the scroll amount.
     */
    constructor(number: Int, chatRatingPresenter: ChatRatingPresenter, view: View) : this(number, 0, chatRatingPresenter, view)

    /**
     * Fixes kind 3.
     */
    constructor(eventDispatcher: DrmSessionEventListener.EventDispatcher, drmSessionEventListener: DrmSessionEventListener, number: Int) : this(number, 3, eventDispatcher, drmSessionEventListener)
}
