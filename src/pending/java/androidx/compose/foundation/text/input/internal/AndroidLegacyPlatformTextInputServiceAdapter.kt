/*
 * Adapts the v_2 text input service interface onto a modifier node, a session handle and an input
 * connection held in fields a, b and c. The start calls f and b both go through j, which needs the
 * node in a and launches the session only while the node's n flag is set, storing the handle in b.
 * The update calls a, e and h read the connection in c and do nothing while it is null. The stop
 * call c hands null to the handle's g and also touches the flow that i creates lazily and caches
 * in d.
 */
package androidx.compose.foundation.text.input.internal

import android.graphics.Rect
import androidx.compose.foundation.gestures.q0_2
import androidx.compose.foundation.text.e0_2
import androidx.compose.foundation.text.m0_2
import androidx.compose.ui.platform.b1_2
import androidx.compose.ui.platform.v1_2
import androidx.compose.ui.platform.z0_2
import androidx.compose.ui.text.input.a0_2
import androidx.compose.ui.text.input.t_2
import androidx.compose.ui.text.input.v_2
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.b0_2
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.j0_2
import kotlinx.coroutines.y_2
import n2.i0_2
import n2.k0_2

class AndroidLegacyPlatformTextInputServiceAdapter : v_2 {
    /**
     * Node set from outside and cleared by k. Every method that reaches the node returns without
     * effect while this is null.
     */
    @JvmField
    var a: p_2? = null

    /**
     * Handle returned by y_2.y when j launches a session. c passes null to its g and drops it, and
     * j overwrites it, with null when the node's n flag is false.
     */
    @JvmField
    var b: b0_2? = null

    /**
     * Connection read by a, e and h, each of which does nothing while it is null.
     */
    @JvmField
    var c: r_2? = null

    /**
     * Cache behind i, null until i first creates the flow.
     */
    @JvmField
    var d: j0_2? = null

    /**
     * Stores the value, mapping, layout result and both bounds on the connection's m object under
     * the lock monitor.c, then runs monitor.a() only if flag e or d is set. With no connection the
     * update is dropped.
     */
    override fun a(
        value: a0_2,
        mapping: t_2,
        layoutResult: i0_2,
        layoutState: m0_2,
        innerBounds: b2.c_2,
        decorationBounds: b2.c_2
    ) {
        val connection = c
        if (connection != null) {
            val monitor = connection.m
            synchronized(monitor.c) {
                monitor.j = value
                monitor.l = mapping
                monitor.k = layoutResult
                monitor.m = innerBounds
                monitor.n = decorationBounds
                if (monitor.e || monitor.d) {
                    monitor.a()
                }
            }
            return
        }
    }

    override fun b() {
        j(null)
    }

    /**
     * Calling i here may create and cache the flow if it does not exist yet. i returns null when
     * the handwriting flag is off, so then only the handle is cleared.
     */
    override fun c() {
        b?.g(null)
        b = null
        val flow = i()
        if (flow != null) {
            (flow as j0_2).c()
        }
    }

    /**
     * Resolves z0_2.p from the node through k_2.h and calls a() on it. It is a no-op when there is
     * no node or the lookup gives null. g below does the same but calls b().
     */
    override fun d() {
        val node = a
        if (node != null) {
            val service = androidx.compose.ui.node.k_2.h(node as LegacyAdaptingPlatformTextInputModifierNode, z0_2.p) as v1_2?
            if (service != null) {
                (service as b1_2).a()
            }
        }
    }

    /**
     * Pushes newValue into the connection. Every still-live input in j gets the new state, and the
     * layout data that a stored is cleared under the same lock. Only then is the IME told about
     * the change.
     */
    override fun e(oldValue: a0_2?, newValue: a0_2) {
        val connection = c
        if (connection != null) {
            // This is false only when k0_2.b holds for the previous and new selection and the
            // compositions are equal. It must be computed before connection.h is overwritten on
            // the next line.
            val selectionChanged = !(k0_2.b(connection.h.b, newValue.b) && connection.h.c == newValue.c)
            connection.h = newValue
            val size = connection.j.size
            for (index in 0 until size) {
                // j holds weak references. Entries whose referent is gone are skipped, not
                // removed.
                val input = (connection.j[index] as WeakReference<*>).get() as s_2?
                if (input != null) {
                    input.g = newValue
                }
            }
            val monitor = connection.m
            synchronized(monitor.c) {
                monitor.j = null
                monitor.l = null
                monitor.k = null
                monitor.m = null
                monitor.n = null
            }
            // For equal values, only a selection change is reported: updateSelection gets the
            // start and end from k0_2.f and k0_2.e. Each composition bound is -1 when there is no
            // composition.
            if (oldValue == newValue) {
                if (selectionChanged) {
                    val start = k0_2.f(newValue.b)
                    val end = k0_2.e(newValue.b)
                    val composition = connection.h.c
                    val compositionStart = if (composition != null) k0_2.f(composition.a) else -1
                    val compositionAfter = connection.h.c
                    val compositionEnd = if (compositionAfter != null) k0_2.e(compositionAfter.a) else -1
                    val manager = connection.b as l_2
                    manager.a().updateSelection(manager.a, start, end, compositionStart, compositionEnd)
                    return
                }
            } else {
                // A text change, or a composition change with the same selection, needs a fresh input connection.
                if (oldValue != null && (oldValue.a.b != newValue.a.b
                        || k0_2.b(oldValue.b, newValue.b) && oldValue.c != newValue.c)) {
                    // Returning right after restartInput skips the per-input update below.
                    val manager = connection.b as l_2
                    manager.a().restartInput(manager.a)
                    return
                }
                // This is also reached when oldValue is null. Each live input with flag k set
                // takes the state. It sends extracted text with its token h when flag i is set,
                // and it always reports selection and composition bounds, -1 for no composition.
                val count = connection.j.size
                for (index in 0 until count) {
                    val input = (connection.j[index] as WeakReference<*>).get() as s_2?
                    if (input != null) {
                        val state = connection.h
                        val manager = connection.b
                        if (input.k) {
                            input.g = state
                            if (input.i) {
                                val token = input.h
                                val text = n_2.d(state)
                                val inputMethodManager = manager as l_2
                                inputMethodManager.a().updateExtractedText(inputMethodManager.a, token, text)
                            }
                            val composition = state.c
                            val selection = state.b
                            val compositionStart = if (composition != null) k0_2.f(composition.a) else -1
                            val compositionAfter = state.c
                            val compositionEnd = if (compositionAfter != null) k0_2.e(compositionAfter.a) else -1
                            val start = k0_2.f(selection)
                            val end = k0_2.e(selection)
                            val inputMethodManager = manager as l_2
                            inputMethodManager.a().updateSelection(inputMethodManager.a, start, end, compositionStart, compositionEnd)
                        }
                    }
                }
            }
        }
    }

    override fun f(
        value: a0_2,
        imeOptions: androidx.compose.ui.text.input.k_2,
        onEditCommand: androidx.compose.foundation.gestures.j_2,
        onImeAction: e0_2
    ) {
        // Starts a session through j, whose initializer q0_2 carries the value, IME options, both
        // callbacks and this adapter.
        j(q0_2(value, this, imeOptions, onEditCommand, onImeAction, 2))
    }

    override fun g() {
        val node = a
        if (node != null) {
            val service = androidx.compose.ui.node.k_2.h(node as LegacyAdaptingPlatformTextInputModifierNode, z0_2.p) as v1_2?
            if (service != null) {
                (service as b1_2).b()
            }
        }
    }

    override fun h(rect: b2.c_2) {
        val connection = c
        if (connection != null) {
            // Each float edge is converted with qe.a_2.M to build the android Rect kept on the
            // connection.
            connection.l = Rect(qe.a_2.M(rect.a), qe.a_2.M(rect.b), qe.a_2.M(rect.c), qe.a_2.M(rect.d))
            // Only while no input is registered in j is the view asked to bring a copy of the rect
            // on screen. Otherwise the rect is only stored.
            if (connection.j.isEmpty()) {
                val focusedRect = connection.l
                if (focusedRect != null) {
                    connection.a.requestRectangleOnScreen(Rect(focusedRect))
                }
            }
        }
    }

    // Created lazily, and only when stylus handwriting is supported.
    fun i(): kotlinx.coroutines.flow.b0_2? {
        val flow = d
        if (flow != null) {
            return flow
        }
        if (!androidx.compose.foundation.text.handwriting.d_2.a) {
            return null
        }
        // Cached in d, so later calls return this same instance even if the support flag changes.
        val created = kotlinx.coroutines.flow.h_2.b(2, BufferOverflow.DROP_LATEST)
        d = created
        return created
    }

    /**
     * With no node, this returns at once and b keeps its previous value. Otherwise it builds the
     * session body from the initializer, this adapter and the node. It launches that body on
     * modifierNode.A0() with CoroutineStart.UNDISPATCHED only when modifierNode.n is true.
     */
    fun j(initializer: q0_2?) {
        val node = a ?: return
        val inputSession = `AndroidLegacyPlatformTextInputServiceAdapter$startInput$2`(initializer, this, node, null)
        val modifierNode = node as LegacyAdaptingPlatformTextInputModifierNode
        b = if (modifierNode.n) y_2.y(
            modifierNode.A0(), null, CoroutineStart.UNDISPATCHED,
            `LegacyAdaptingPlatformTextInputModifierNode$launchTextInputSession$1`(modifierNode, inputSession, null), 1
        ) else null
    }

    fun k(node: LegacyAdaptingPlatformTextInputModifierNode) {
        // A mismatched node is reported through f1.a_2.c, yet a is cleared in every case.
        if (a !== node) {
            f1.a_2.c("Expected textInputModifierNode to be $node but was $a")
        }
        a = null
    }
}
