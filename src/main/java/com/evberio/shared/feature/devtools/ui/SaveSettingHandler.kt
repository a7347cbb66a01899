/*
 * Adapts a DevToolsViewModel into a one-argument callback that hands each DevToolSetting it
 * receives to onSave.
 */
package com.evberio.shared.feature.devtools.ui

import devtools.ui.DevToolSetting
import com.evberio.shared.feature.devtools.presentation.DevToolsViewModel

internal class SaveSettingHandler(
    private val viewModel: DevToolsViewModel,
) : (DevToolSetting) -> Unit {
    override fun invoke(setting: DevToolSetting) = viewModel.onSave(setting)
}
