/*
 * For type INJECTED, returns the result of the lookup on the fragment for AppService. Any other
 * type returns the fragment itself.
 */
package com.evberio.hey.library.origin.feature.stickies.actions

import android.support.v4.media.a_2
import services.AppService

class StickyActionsProvider(
    private val fragment: StickyActionsMenuFragment,
    private val type: Int
) : () -> Any {
    override fun invoke(): Any = when (type) {
        INJECTED -> a_2.s(fragment).a(AppService::class, null, null)
        else -> fragment
    }

    companion object {
        const val INJECTED = 0
    }
}
