/*
 * Wraps an ActionCableState as a dev-tools setting that is shown but cannot be edited. Its full
 * and short display strings come straight from the state, and DISCONNECTED is the default.
 */
package app.settings

import com.evberio.shared.feature.devtools.model.settings.ActionCableState
import devtools.ui.DevToolSetting
import devtools.ui.Setting

data class ActionCableStateSetting(override val value: ActionCableState) : Setting<ActionCableState>() {

    override val uiValue = value.uiValue
    override val uiShortValue = value.uiShortValue
    override val isEditable: Boolean
        get() = false

    /**
     * Builds a fresh setting and never changes this one.
     */
    override fun withValue(value: ActionCableState): DevToolSetting = ActionCableStateSetting(value)

    companion object {
        val DEFAULT = ActionCableState.DISCONNECTED
    }
}
