/*
 * Passes each value from the view model's flow to setState, suspending while it collects.
 */
package com.evberio.hey.library.origin.feature.bridge

internal suspend fun TrixComponent.observeViewModelFlow() {
    viewModel.flow.collect(::setState)
}
