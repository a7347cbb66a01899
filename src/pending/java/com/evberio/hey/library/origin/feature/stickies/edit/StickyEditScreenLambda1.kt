/*
 * Composable lambda with an empty body: apart from the skip check already commented inside, it
 * emits nothing.
 */
package com.evberio.hey.library.origin.feature.stickies.edit

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl

internal object StickyEditScreenLambda1 : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Inputs unchanged: skip the rest of the group.
        if (changed and 0b1011 == 0b0010 && (composer as ComposerImpl).B()) {
            composer.P()
        }
    }
}
