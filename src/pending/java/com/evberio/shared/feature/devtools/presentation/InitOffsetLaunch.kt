package com.evberio.shared.feature.devtools.presentation

import com.evberio.heyshared.feature.devtools.data.MappedFlow
import kotlinx.coroutines.flow.collectLatest

internal class InitOffsetLaunch(private val viewModel: DevToolsViewModel) {
    /**
     * Suspends while stored positions keep arriving. Each new position overwrites panelOffset and
     * cancels any unfinished earlier update.
     */
    suspend operator fun invoke() {
        val preferences = viewModel.uiFlowRepository.preferences
        // Panel offset flow, starting from (0, 0)
        MappedFlow(
            preferences.dataStoreHolder.dataStore.data,
            preferences,
            Pair(0, 0), 1
        ).collectLatest(OffsetCollector(viewModel)::invoke)
    }
}
