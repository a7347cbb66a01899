/*
 * Holds a SettingsPrefsViewModel that is resolved from Koin only when prefsHolder is first read.
 */
package com.evberio.hey.library.origin.feature.settings

import com.evberio.hey.library.origin.base.BaseViewModel
import org.koin.core.component.inject

internal class SettingsSwipeActionsViewModel : BaseViewModel() {
	val prefsHolder: SettingsPrefsViewModel by inject()
}
