/*
 * Content lambda for an animated-visibility scope that makes one call to X_2.a with O_2.a. It has
 * no skip check, so the call runs on every invocation.
 */
package com.evberio.hey.library.origin.feature.stickies.edit

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.O_2
import androidx.compose.material.X_2
import androidx.compose.runtime.Composer

internal object StickyEditScreenLambda5 : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // The trailing 14 is 0b1110, bits 1 to 3, which flags the three arguments after O_2.a as
        // defaulted. 6 is passed as the changed value.
        X_2.a(O_2.a, 0L, 0L, 0, composer, 6, 14)
    }
}
