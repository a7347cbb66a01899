/*
 * Emits the button label by passing text to e3_2.b, with the same call in both variant branches.
 */
package com.evberio.hey.library.origin.feature.stickies.edit

import androidx.compose.material.e3_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import g1.w0_2

/**
 * Text content of a sticky edit text button.
 */
class StickyEditTextButton(val text: String, val variant: Int) : Function3<w0_2, m_2, Int, Unit> {
    override fun invoke(rowScope: w0_2, composer: m_2, changed: Int) {
        when (variant) {
            0 -> {
                // Mask 0x11 keeps bits 1 and 16, so changed 16 gives false and leads to Q, while
                // 17 or 0 gives true.
                val shouldRender = (changed and 0x11) != 16
                val composerImpl = composer as r_2
                if (composerImpl.N(changed and 1, shouldRender)) {
                    e3_2.b(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl, 0, 0, 131070)
                } else {
                    composerImpl.Q()
                }
            }

            else -> {
                // Same check as the first branch, so both variants act alike for a given changed
                // value.
                val shouldRender = (changed and 0x11) != 16
                val composerImpl = composer as r_2
                if (composerImpl.N(changed and 1, shouldRender)) {
                    e3_2.b(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl, 0, 0, 131070)
                } else {
                    composerImpl.Q()
                }
            }
        }
    }
}
