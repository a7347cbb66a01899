package com.evberio.hey.library.origin.feature.bridge

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs block each time the fragment's view lifecycle reaches state and cancels it when the view
 * falls below that state. The outer coroutine lives in the fragment's lifecycleScope, so
 * everything ends when the fragment is destroyed.
 */
internal fun WebBridgeComponent.launchAndRepeatOnLifecycle(
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit,
) {
    fragment.lifecycleScope.launch {
        fragment.viewLifecycleOwner
            .repeatOnLifecycle(state) {
                block()
            }
    }
}
