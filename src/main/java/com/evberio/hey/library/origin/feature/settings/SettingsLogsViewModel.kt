/*
 * Holds the logs repository, which Koin injects, for the logs settings screen.
 */
package com.evberio.hey.library.origin.feature.settings

import com.evberio.hey.library.origin.base.BaseViewModel
import org.koin.core.component.inject

class SettingsLogsViewModel : BaseViewModel() {

    val repository: SettingsLogsRepository by inject()
}
