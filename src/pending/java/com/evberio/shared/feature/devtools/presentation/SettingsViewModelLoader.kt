/*
 * Sends every combined settings list to onSettings and suspends while the collection continues.
 */
package com.evberio.shared.feature.devtools.presentation

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SettingsViewModel.loadSettings() {
    dataSource.combinedFlow().collectLatest { settings -> onSettings(settings) }
}
