/*
 * Passes a number and an argument on to a target chosen by kind. The kinds cover activity-result
 * delivery, reporting an intent-sender failure, DRM listener dispatch, listener-set events and a
 * callback pair. Each branch casts the target and the argument to the types of its kind.
 */
package app.feedback

import android.content.Intent
import android.content.IntentSender
import app.relay.CallbackPair
import app.result.ActivityCallback
import app.result.ActivityLauncher
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.ListenerSet
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

            1 -> {
                val registry = target as androidx.activity.n_2
                val result = (argument as kotlinx.serialization.json.internal.i_2).a as Serializable
                // The number maps to a result key, and a number with no key drops the result.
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
                    // The callback gets the result only if the key could be removed from d, so
                    // each pending key delivers at most once.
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
                // Hands the dispatcher, the listener and the number to EventDispatcher.d.
                DrmSessionEventListener.EventDispatcher.d(dispatcher, listener, number)
            }

            4 -> {
                // The listener holders, the number and the event are passed on to ListenerSet.a.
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
                // The pair's callback receives the number and the argument unchanged.
                pair.callback.dispatch(number, argument)
            }

    /**
     * Fixes kind 3.
     */
    constructor(eventDispatcher: DrmSessionEventListener.EventDispatcher, drmSessionEventListener: DrmSessionEventListener, number: Int) : this(number, 3, eventDispatcher, drmSessionEventListener)
