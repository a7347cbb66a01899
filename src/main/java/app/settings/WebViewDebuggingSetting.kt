package app.settings

import devtools.ui.Setting

/** Whether the app's web views can be debugged remotely; off by default. */
data class WebViewDebuggingSetting(val enabled: Boolean) : Setting<Boolean>() {
    override val value = enabled
    override val isDefault get() = !enabled
    override fun withValue(value: Boolean) = WebViewDebuggingSetting(value)
}
