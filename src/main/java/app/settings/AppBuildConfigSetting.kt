/*
 * Shows an app build configuration as an editable dev-tools setting, with a full and a short
 * display string.
 */
package app.settings

import app.buildconfig.AppBuildConfig
import devtools.ui.DevToolSetting
import devtools.ui.Setting

data class AppBuildConfigSetting(override val value: AppBuildConfig) : Setting<AppBuildConfig>() {

    /**
     * For example, versionName 1.2, versionCode 7, buildType debug and applicationId x give "1.2-7
     * debug x"; the short form leaves out the id.
     */
    override val uiValue = "${value.versionName}-${value.versionCode} ${value.buildType} ${value.applicationId}"
    override val uiShortValue = "${value.versionName}-${value.versionCode} ${value.buildType}"
    override val isEditable = true
    override fun withValue(value: AppBuildConfig): DevToolSetting = AppBuildConfigSetting(value)

    companion object {
        // Placeholder text fills the string fields and -1 fills both numeric fields.
        val DEFAULT = AppBuildConfig(
            "<default>", -1, "<default>", "<default>", -1,
            "<unknown>", "<unknown>", "<unknown>"
        )
    }
}
