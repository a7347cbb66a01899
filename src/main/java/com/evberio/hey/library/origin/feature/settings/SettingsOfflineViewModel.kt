/*
 * Resets the offline database on request and reports completion through resetResult, which
 * observers see become true once the reset finishes.
 */
package com.evberio.hey.library.origin.feature.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evberio.hey.library.origin.base.BaseViewModel
import kotlinx.coroutines.launch
import org.koin.core.component.inject

internal class SettingsOfflineViewModel : BaseViewModel() {
	val repository: SettingsOfflineRepository by inject()
	val resetResult = MutableLiveData<Boolean>()

	/**
	 * The coroutine is tied to viewModelScope, so clearing the view model mid-reset cancels it and
	 * leaves resetResult unset.
	 */
	fun resetDatabase() {
		viewModelScope.launch {
			repository.resetDatabase()
			// Set only after resetDatabase() returns without throwing.
			resetResult.value = true
		}
	}

}
