/*
 * Holds a location string as an editable dev-tools setting that shows the raw string in both its
 * full and short forms.
 */
package app.settings

import devtools.ui.DevToolSetting
import devtools.ui.Setting

data class CurrentLocationSetting(override val value: String) : Setting<String>() {

    override val uiValue = value
    override val uiShortValue = value
    override val isEditable = true
    override fun withValue(value: String): DevToolSetting = CurrentLocationSetting(value)
}
