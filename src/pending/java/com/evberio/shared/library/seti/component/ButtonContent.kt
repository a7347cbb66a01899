/*
 * A function object that takes a scope, the Composer and a flag word. After setting change bits
 * for the scope, it either builds content from the elevation, scope and content and passes it with
 * the text style to i_2.a, or calls Q.
 */
package com.evberio.shared.library.seti.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambda
import g1.w0_2
import n2.l0_2
import themes.i_2

internal class ButtonContent(
    private val textStyle: l0_2,
    private val elevation: Float,
    private val content: ComposableLambda,
) : Function3<w0_2, Composer, Int, Unit> {
    override fun invoke(
        buttonScope: w0_2,
        composer: Composer,
        flags: Int,
    ) {
        var changed = flags
        // Records whether the scope changed unless the caller already did.
        if ((flags and 0b0110) == 0) {
            changed = flags or if ((composer as ComposerImpl).f(buttonScope)) 0b0100 else 0b0010
        }
        val composerImpl = composer as ComposerImpl
        // The second argument is false only when bits 0, 1 and 4 read 0, 1 and 1, as in changed =
        // 18.
        if (composerImpl.N(changed and 1, (changed and 0x13) != 18)) {
            val wrappedContent =
                y1.a_2.d(1621648805, androidx.compose.foundation.p_2(elevation, buttonScope, content), composerImpl)
            i_2.a(textStyle, null, wrappedContent, composerImpl, 384, 2)
        } else {
            composerImpl.Q()
        }
    }
}
