/*
 * Recreates the activity when the dev-tools state asks for a recreate or a logout, calling the
 * callback first. Any other required action does nothing.
 */
package com.evberio.shared.feature.devtools.ui

import android.app.Activity
import devtools.ui.DevToolSetting
import devtools.ui.UiDevToolsState

internal fun Activity.handleRequiredAction(state: UiDevToolsState, onNotifyActivityRecreated: () -> Unit) {
    when (state.requiredAction) {
        DevToolSetting.RequiredAction.RecreateActivity, DevToolSetting.RequiredAction.Logout -> {
            onNotifyActivityRecreated()
            recreate()
        }
        else -> Unit
    }
}
