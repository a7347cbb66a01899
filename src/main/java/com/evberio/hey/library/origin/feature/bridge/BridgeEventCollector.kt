package com.evberio.hey.library.origin.feature.bridge

import connectivity.NetworkStatus
import connectivity.Offline
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects flow values on behalf of a bridge component; [kind] selects which
 * component type [target] is and how the emitted value is handled.
 */
internal class BridgeEventCollector(val target: BaseComponent, val kind: Int) : FlowCollector<Any?> {
    /**
     * kind fixes the casts below; a target or value of another type throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            2 -> {
                val isOffline = (value as NetworkStatus) is Offline
                val component = target as ActionBarComponent
                val binding = component.binding
                // Visibility is only touched once the bar has a view and at least one item.
                if (binding != null && component.adapter.items.size > 0) {
                    component.setViewVisibility(binding.actionBarContainer, !isOffline, isOffline)
                }
            }

        }
    }
}
