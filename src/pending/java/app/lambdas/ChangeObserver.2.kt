/*
 * Chooses what to do with each new value by kind, casting bind and value to the types that case
 * needs; a mismatch throws ClassCastException. Kind 1 hands the value to bind, kind 2 forwards a
 * list, and any other kind registers a lifecycle observer.
 */
package app.lambdas

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.melvinia.beacon.internal.presentation.ui.chat.c0_2
import com.melvinia.beacon.internal.presentation.ui.chat.l_2
import com.melvinia.beacon.internal.presentation.ui.chat.m1_2
import viewmodel.ViewState

/** Observer whose reaction to a new value is selected by [kind]. */
class ChangeObserver(val bind: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> (bind as kotlinx.coroutines.channels.i_2).c(value)
            2 -> {
                val chat = bind as l_2
                val entries = value as List<*>
                chat.k(c0_2(entries), chat.b() as m1_2)
            }
            else -> {
                val callback = bind as Function0<*>
                val owner = value as LifecycleOwner?
                if (owner != null) {
                    val lifecycle = owner.lifecycle
                    lifecycle?.addObserver(org.koin.androidx.scope.b_2(callback, 1))
                }
            }
        }
    }
}
