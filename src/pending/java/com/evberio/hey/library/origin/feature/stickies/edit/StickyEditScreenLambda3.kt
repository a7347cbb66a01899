/*
 * Composable lambda that passes the ic_trash drawable, the delete description and a color taken
 * from the composer's q_2.a value to N_2.a. Only the modifier is left to its default.
 */
package com.evberio.hey.library.origin.feature.stickies.edit

import androidx.compose.material.N_2
import androidx.compose.material.p_2
import androidx.compose.material.q_2
import androidx.compose.runtime.Z0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.graphics.painter.Painter

import com.evberio.hey.library.resources.R

import kotlinx.coroutines.z_2

import com.bumptech.glide.d_2

internal object StickyEditScreenLambda3 : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Inputs unchanged: skip the rest of the group.
        if (changed and 0b1011 == 0b0010 && (composer as ComposerImpl).B()) {
            composer.P()
            return
        }
        val painterResource: Painter = z_2.P(R.drawable.ic_trash, composer)
        val local: Z0_2 = q_2.a
        // The value read for q_2.a is cast to p_2. A value of any other type there throws
        // ClassCastException.
        val colorScheme = ((composer as ComposerImpl).m(local) as p_2).d()
        // Mask 4 is bit 2, so only the modifier is defaulted. Unlike the mask 12 in the close
        // lambda, the color passed fourth is used.
        N_2.a(
            painterResource,
            d_2.L0(R.string.content_description_delete, composer),
            /* modifier= */
            null,
            colorScheme,
            composer,
            /* $changed= */ 8,
            /* $default= */
            4
        )
    }
}
