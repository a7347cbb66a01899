/*
 * Maps an integer code to a Koin lookup made through the given activity, and returns the result as
 * Any for the caller to cast. A view model lookup is scoped to that activity.
 */
package com.evberio.heyshared.feature.devtools.ui

import com.evberio.heyshared.feature.devtools.data.StageSettingRepository
import com.evberio.shared.feature.devtools.data.StringStateSettingRepository
import com.evberio.shared.feature.devtools.presentation.DevToolsViewModel
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import startup.LaunchSession

/**
 * Provides DevTools dependencies to [BaseDevToolsActivity]s
 */
class DevToolsProvider(private val dependency: Int, private val activity: BaseDevToolsActivity) :
    () -> Any {

    /**
     * Codes 0 to 2 pick the repositories or the session; any other value, not just 3, yields the
     * DevToolsViewModel.
     */
    override fun invoke(): Any = when (dependency) {
        SETTING_REPOSITORY -> activity.get<StringStateSettingRepository>()
        STAGE_REPOSITORY -> activity.get<StageSettingRepository>()
        APPLICATION_SESSION -> activity.get<LaunchSession>()
        else -> activity.getViewModel<DevToolsViewModel>()
    }

    companion object {
        const val SETTING_REPOSITORY = 0

        const val STAGE_REPOSITORY = 1

        const val APPLICATION_SESSION = 2

        const val DEV_TOOLS_VIEWMODEL = 3
    }
}
