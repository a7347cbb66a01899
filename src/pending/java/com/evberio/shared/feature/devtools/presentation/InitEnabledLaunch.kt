package com.evberio.shared.feature.devtools.presentation

import com.evberio.heyshared.feature.devtools.data.DevToolsFlow
import kotlinx.coroutines.flow.collectLatest

internal class InitEnabledLaunch(private val viewModel: DevToolsViewModel) {
    /**
     * Suspends while the preference flow emits. collectLatest cancels an unfinished collector call
     * when a newer value arrives.
     */
    suspend operator fun invoke() {
        val preferences = viewModel.uiFlowRepository.preferences
        // Variant 2 maps the stored preferences to the dev mode enabled flag
        DevToolsFlow(preferences.dataStoreHolder.dataStore.data, preferences, 2).collectLatest(
            EnabledCollector(viewModel)::invoke
        )
    }
}
