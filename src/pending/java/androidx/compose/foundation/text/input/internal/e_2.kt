/*
 * Implements the semantics callbacks of a text field node f_2 as one function class where id picks
 * the action. Ids 0 and 2 apply the given text through f_2.P0, and 0 first sets node.s.t and
 * node.s.s to true. Id 1 appends the current layout's a to a list. Any other id inserts the text
 * at the selection, either through the input session's edit processor or by rebuilding the value
 * directly. The secondary constructor fixes id to 3 and does not keep its receiver.
 */
package androidx.compose.foundation.text.input.internal

import androidx.compose.ui.semantics.w_2
import androidx.compose.ui.text.input.a0_2
import n2.c0_2

// Semantics callbacks of a text field node; [id] selects the callback.
class e_2(@JvmField val node: f_2, @JvmField val id: Int) : oe.k_2<Any?, Any?> {

    constructor(node: f_2, receiver: w_2) : this(node, 3)

    override fun invoke(o: Any?): Any? {
        var handled = false
        when (id) {
            0 -> {
                val text = o as n2.h_2
                val focused = node.s.t
                val value = java.lang.Boolean.TRUE
                focused.setValue(value)
                node.s.s.setValue(value)
                f_2.P0(node.s, text.b, node.t)
                // Id 0 always reports success with TRUE.
                return value
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val list = o as MutableList<Any?>
                // Without a layout from node.s.d(), the list stays unchanged and false is
                // returned.
                if (node.s.d() != null) {
                    val layout = node.s.d()!!
                    list.add(layout.a)
                    handled = true
                }
                return handled
            }
            2 -> {
                val text = o as n2.h_2
                f_2.P0(node.s, text.b, node.t)
                return java.lang.Boolean.TRUE
            }
            else -> {
                val text = o as n2.h_2
                // This does nothing and returns false unless node.t is set.
                if (node.t) {
                    val session = node.s.e
                    if (session != null) {
                        // Two edit commands, i_2 then a_2 with the text, are run through the
                        // processor state.d. The result goes to the session first and then to
                        // onValueChange.
                        val commands = listOf<androidx.compose.ui.text.input.f_2>(
                            androidx.compose.ui.text.input.i_2(),
                            androidx.compose.ui.text.input.a_2(text, 1)
                        )
                        val state = node.s
                        val processor = state.d
                        val onValueChange = state.v
                        val newValue = processor.b(commands)
                        session.a(null, newValue)
                        onValueChange.invoke(newValue)
                    } else {
                        // Replace the selection with the text and put the cursor after it.
                        val value = node.r
                        val currentText = value.a.b
                        val selection = value.b
                        // The selection is packed into one Long, with the start in the high 32
                        // bits and the end in the low 32 bits.
                        val newText = kotlin.text.n_2.m0(
                            currentText,
                            (selection shr 32).toInt(),
                            (selection and 0xffffffffL).toInt(),
                            text
                        ).toString()
                        val start = (node.r.b shr 32).toInt()
                        // Example: selection start 1 and inserted text "XY" give a collapsed
                        // cursor at 2 + 1 = 3, just after the inserted text.
                        val cursor = text.b.length + start
                        val range = c0_2.b(cursor, cursor)
                        node.s.v.invoke(a0_2(4, newText, range))
                    }
                    handled = true
                }
                return handled
            }
        }
    }
}
