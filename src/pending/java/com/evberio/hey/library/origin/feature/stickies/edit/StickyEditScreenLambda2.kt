/*
 * Composable lambda that passes the ic_close drawable and the close-window description, each
 * resolved with the composer, to N_2.a, leaving modifier and tint to their defaults.
 */
package com.evberio.hey.library.origin.feature.stickies.edit

import androidx.compose.material.N_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl

import com.evberio.hey.library.resources.R

import kotlinx.coroutines.z_2

import com.bumptech.glide.d_2

internal object StickyEditScreenLambda2 : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Inputs unchanged: skip the rest of the group.
        if (changed and 0b1011 == 0b0010 && (composer as ComposerImpl).B()) {
            composer.P()
            // Returning here keeps a skipped group from emitting the icon call below.
            return
        }
        // In Compose's default-mask convention, 12 is 0b1100, bits 2 and 3. That marks the third
        // and fourth parameters, modifier and tint, as defaulted.
        N_2.a(
            z_2.P(
                R.drawable.ic_close,
                composer
            ),
            d_2.L0(
                R.string.content_description_close_window,
                composer
            ),
            /* modifier= */ null,
            /* tint= */ 0L,
            composer,
            /* $changed= */ 8,
            /* $default= */ 12
        )
    }
}
