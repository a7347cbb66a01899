/*
 * Row content lambda that shows the save label by passing the stickies_edit_save string, resolved
 * with the composer, to j0_2.b. Every other text parameter is left to its default.
 */
package com.evberio.hey.library.origin.feature.stickies.edit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.j0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl

import com.evberio.hey.library.resources.R

import com.bumptech.glide.d_2

internal object StickyEditScreenLambda4 : (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // Inputs unchanged: skip the rest of the group.
        if (changed and 0b01010001 == 0b00010000 && (composer as ComposerImpl).B()) {
            composer.P()
            return
        }
        // 131070 is 0x1FFFE, bits 1 through 16 set and bit 0 clear. So only the first argument,
        // the text, is taken as given, and all sixteen following parameters fall back to their
        // defaults.
        j0_2.b(
            d_2.L0(R.string.stickies_edit_save, composer),
            /* modifier= */
            null,
            /* color= */
            0L,
            /* fontSize= */
            0L,
            /* fontStyle= */
            null,
            /* fontWeight= */
            null,
            /* fontFamily= */
            null,
            /* letterSpacing= */
            0L,
            /* textDecoration= */
            null,
            /* textAlign= */
            null,
            /* lineHeight= */
            0L,
            /* overflow= */
            0,
            /* softWrap= */
            false,
            /* maxLines= */
            0,
            /* minLines= */
            0,
            /* onTextLayout= */
            null,
            /* style= */
            null,
            composer,
            /* $changed= */
            0,
            /* $changed1= */
            0,
            /* $default= */
            131070
        )
    }
}
