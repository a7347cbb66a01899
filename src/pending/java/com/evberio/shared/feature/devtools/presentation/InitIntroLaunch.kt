package com.evberio.shared.feature.devtools.presentation

import com.evberio.heyshared.feature.devtools.data.DevToolsFlow
import kotlinx.coroutines.flow.collectLatest

internal class InitIntroLaunch(private val viewModel: DevToolsViewModel) {
    /**
     * Suspends while preferences keep emitting. A newer value cancels a still-running collector
     * call before it is applied.
     */
    suspend operator fun invoke() {
        val preferences = viewModel.uiFlowRepository.preferences
        // Variant 3 maps the stored preferences to the intro flag
        DevToolsFlow(preferences.dataStoreHolder.dataStore.data, preferences, 3).collectLatest(
            IntroCollector(viewModel)::invoke
        )
    }
}
