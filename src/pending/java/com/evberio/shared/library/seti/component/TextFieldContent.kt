/*
 * A function object that receives the inner text field and sets its change bits the same way
 * ButtonContent does for the scope. When the composer's N check passes, it reads the focus and
 * error states and hands them to TextFieldDecoration with the stored colors, paddings, style,
 * border and text; otherwise it calls Q.
 */
package com.evberio.shared.library.seti.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.a0_2
import g1.o0_2
import n2.l0_2

internal class TextFieldContent(
    private val colors: Values,
    private val enabled: Boolean,
    private val border: xa.d_2,
    private val labelColors: Values,
    private val innerPadding: o0_2,
    private val outerPadding: o0_2,
    private val fieldValue: a0_2,
    private val sourceState: xa.c_2,
    private val textStyle: l0_2,
    private val focusedState: State<Boolean>,
    private val errorState: State<Boolean>,
) : Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
    override fun invoke(
        innerTextField: Function2<Composer, Int, Unit>,
        composer: Composer,
        flags: Int,
    ) {
        var changed = flags

        // Records whether the inner text field changed unless the caller already did.
        if ((flags and 0b0110) == 0) {
            changed = flags or if ((composer as ComposerImpl).h(innerTextField)) 0b0100 else 0b0010
        }
        val composerImpl = composer as ComposerImpl
        if (composerImpl.N(changed and 1, (changed and 0x13) != 18)) {
            // The states are read only in this branch, so no read happens when N returns false.
            val isFocused = focusedState.value
            val isError = errorState.value
            val text = lh.a_2.z(fieldValue.a.b)

            // The last argument moves change bits 1 to 3 up to bits 13 to 15, so changed 0b0100
            // becomes 0x4000.
            TextFieldDecoration(
                isFocused,
                colors,
                isError,
                enabled,
                border,
                labelColors,
                innerPadding,
                outerPadding,
                text,
                sourceState,
                textStyle,
                innerTextField,
                composerImpl,
                0,
                changed shl 12 and 0xE000,
            )
        } else {
            composerImpl.Q()
        }
    }
}
