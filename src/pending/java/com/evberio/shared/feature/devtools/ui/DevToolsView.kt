package com.evberio.shared.feature.devtools.ui

import android.app.Activity
import com.evberio.shared.feature.devtools.model.DevToolSetting
import devtools.ui.UiDevToolsState

/**
 * The callback runs before recreate() tears the activity down. Actions other than these two are
 * ignored.
 */
private fun Activity.handleRequiredAction(state: UiDevToolsState, onNotifyActivityRecreated: () -> Unit) {
    when (state.requiredAction) {
        DevToolSetting.RequiredAction.RecreateActivity, DevToolSetting.RequiredAction.Logout -> {
            onNotifyActivityRecreated()
            recreate()
        }
        else -> Unit
    }
}
