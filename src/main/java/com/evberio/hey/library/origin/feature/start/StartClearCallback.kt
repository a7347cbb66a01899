/*
 * Shared callback for StartClearFragment, where kind selects the behaviour. Kind 0 finishes the
 * hosting activity on a back press. Any other kind reads a BoxResult and routes the user by
 * identity when it yields content.
 */
package com.evberio.hey.library.origin.feature.start

import events.BoxResult

class StartClearCallback(val fragment: StartClearFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                fragment.activity?.finish()
            }
            1 -> {
                // The cast throws if p1 is not a BoxResult. Kinds 1 and 2 behave identically.
                val error = (p1 as BoxResult<*>).getContentIfNotHandled()
                val resetFailed = error != null

                if (resetFailed) {
                    fragment.routeByIdentity()
                }
            }
            else -> {
                val error = (p1 as BoxResult<*>).getContentIfNotHandled()

                if (error != null) {
                    fragment.routeByIdentity()
                }
            }
        }
    }
}
