package app.settings

import devtools.ui.Setting

/** Whether the nav hosts read only the bundled path configuration, not the server's; off by default. */
data class LocalPathConfigurationSetting(val enabled: Boolean) : Setting<Boolean>() {
    override val value = enabled
    override val isDefault get() = !enabled
    override fun withValue(value: Boolean) = LocalPathConfigurationSetting(value)
}
