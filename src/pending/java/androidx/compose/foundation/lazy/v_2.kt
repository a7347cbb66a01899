/*
 * Bundles several unrelated callbacks into one ActionFunction, whose invoke picks a behaviour by
 * the selector a and reuses the bound integer b. Each case casts the single argument to the type
 * it expects, so an argument of the wrong type fails with ClassCastException. Case 4 builds a
 * combined enter and exit transform and creates more v_2 instances with selectors 5 to 9. Their
 * invoke results are b or -b, so the selector decides the sign each y_2 call receives.
 */
package androidx.compose.foundation.lazy

import androidx.compose.animation.core.c_2
import androidx.compose.animation.d_2
import androidx.compose.animation.g_2
import androidx.compose.animation.j_2
import androidx.compose.animation.s_2
import androidx.compose.animation.y_2
import androidx.compose.foundation.lazy.layout.m0_2
import androidx.compose.ui.semantics.u_2
import androidx.compose.ui.semantics.w_2
import com.evberio.shared.feature.devtools.model.UiDevToolsState
import functions.ActionFunction
import io.sentry.hints.h_2
import sqlite.SqlConnection

/** Int-bound callbacks: [a] selects the behaviour, [b] is the bound value. */
class v_2(@JvmField val b: Int, @JvmField val a: Int) : ActionFunction {

    /**
     * Always selects case 0, with b bound as given.
     */
    constructor(owner: x_2, b: Int) : this(b, 0)

    override operator fun invoke(p1: Any?): Any? = when (a) {
        0 -> {
            val state = p1 as m0_2
            val snapshot = h_2.k()
            val readObserver = snapshot?.e()
            h_2.n(snapshot, h_2.l(snapshot), readObserver)
            // count defaults to 2 when unset (-1)
            val limit = if (state.a != -1) state.a else 2
            // Calls state.a on consecutive indices starting at b; with b = 10 and the count unset
            // this passes 10 and 11, and a count of 0 or below other than -1 makes no calls.
            for (j in 0 until limit) {
                state.a(b + j)
            }
            Unit
        }
        // Returns the bound value and ignores the Int argument; cases 5 to 9 do the same, with 6
        // returning b and the others -b.
        1 -> { val i = p1 as Int; b }
        // b is widened to Float before adding; with b = 4 this case passes 5f, and case 3 passes
        // 16f.
        2 -> { val backendRef = p1 as w_2; u_2.k(backendRef, b + 1f); Unit }
        3 -> { val u = p1 as w_2; u_2.k(u, 12f + b); Unit }
        4 -> {
            // fade plus horizontal slide, direction chosen by the panels involved
            val anim = p1 as g_2
            val spring = c_2.p(0.5f, 400f, null, 4)
            val offset = 220
            val tween = c_2.q(offset, 6, null)
            val transition = anim as j_2
            // The enter part branches on transition.a() and the exit part on transition.c(); only
            // Filters also looks at the other panel.
            val enter = y_2.b(tween, 2).a(
                when (transition.a() as UiDevToolsState.Panel) {
                    // v_2(b, 5) uses the primary constructor, so b stays the value and 5 is the
                    // selector; its invoke returns -b, while selector 6 returns b.
                    UiDevToolsState.Panel.Overview -> y_2.f(spring, v_2(b, 5))
                    UiDevToolsState.Panel.Filters -> when (transition.c() as UiDevToolsState.Panel) {
                        UiDevToolsState.Panel.Overview -> y_2.f(spring, v_2(b, 6))
                        else -> y_2.g(spring, v_2(b, 6))
                    }
                    UiDevToolsState.Panel.Debug -> y_2.g(spring, v_2(b, 7))
                    UiDevToolsState.Panel.Diagnostics -> y_2.g(spring, v_2(b, 6))
                }
            )

            val exit = y_2.c(tween, 2).a(
                when (transition.c() as UiDevToolsState.Panel) {
                    UiDevToolsState.Panel.Overview -> y_2.i(spring, v_2(b, 8))
                    UiDevToolsState.Panel.Filters -> when (transition.a() as UiDevToolsState.Panel) {
                        UiDevToolsState.Panel.Debug -> y_2.j(spring, v_2(b, 6))
                        else -> y_2.i(spring, v_2(b, 6))
                    }
                    UiDevToolsState.Panel.Debug -> y_2.j(spring, v_2(b, 9))
                    UiDevToolsState.Panel.Diagnostics -> y_2.j(spring, v_2(b, 6))
                }
            )

            d_2.b
            val transform = s_2(enter, exit)
            transform.d = d_2.c(2)
            transform
        }
        5 -> { val i0 = p1 as Int; -b }
        6 -> { val i1 = p1 as Int; b }
        7 -> { val i2 = p1 as Int; -b }
        8 -> { val i3 = p1 as Int; -b }
        9 -> { val i4 = p1 as Int; -b }
        10 -> {
            // deletes the oldest b log entries
            val conn = p1 as SqlConnection
            val del = conn.prepare("DELETE FROM log_entries WHERE id IN (SELECT id FROM log_entries ORDER BY timestamp ASC LIMIT ?)")
            try {
                // LIMIT is bound to b, so b = 0 deletes no rows.
                del.bindLong(1, b.toLong())
                del.stepAndReset()
            } finally {
                // Runs even if binding or stepping throws, so the prepared statement is closed on
                // every path.
                del.close()
            }
            Unit
        }
        else -> {
            val index = p1 as Int
            // The message names the bound value b, not the index passed in.
            throw IndexOutOfBoundsException("Collection doesn't contain element at index $b.")
        }
    }
}
