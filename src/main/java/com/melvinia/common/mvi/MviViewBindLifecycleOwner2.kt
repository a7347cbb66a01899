/*
 * Adapts an MviView as a callback passing every event to reactTo.
 */
package com.melvinia.common.mvi

internal class MviViewBindLifecycleOwner2(
    private val view: MviView
) : Function1<Any, Unit> {
    override fun invoke(viewEvent: Any) {
        view.reactTo(viewEvent)
    }
}
