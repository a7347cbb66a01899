/*
 * Adapts an MviView as a state callback, rendering only states whose updateUi flag is set.
 */
package com.melvinia.common.mvi

internal class MviViewBindLifecycleOwner1(
    private val view: MviView
) : Function1<MviViewState, Unit> {
    override fun invoke(viewState: MviViewState) {
        if (viewState.updateUi) {
            view.render(viewState.viewState)
        }
    }
}
