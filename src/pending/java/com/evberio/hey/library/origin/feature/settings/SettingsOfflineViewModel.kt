package com.evberio.hey.library.origin.feature.settings

import androidx.lifecycle.O_2
import androidx.lifecycle.viewModelScope
import com.evberio.hey.library.origin.base.BaseViewModel
import events.ValueEvent
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * The offline reset runs in viewModelScope, so clearing the ViewModel cancels it.
 */
internal class SettingsOfflineViewModel : BaseViewModel() {
	private val offlineRepository: OfflineDatabaseManager by inject()
	val resetResult = O_2<ValueEvent<Boolean>>()

	fun resetDatabase() {
		viewModelScope.launch {
			offlineRepository.reset()
			// Set only after reset() returns without throwing.
			resetResult.i(ValueEvent(true))
		}
	}

}
