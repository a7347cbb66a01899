package app.settings

import devtools.ui.Setting

/** Whether web views can be inspected from a desktop browser; off by default. */
data class WebViewDebuggingSetting(val enabled: Boolean) : Setting<Boolean>() {
    override val value = enabled
    override val isDefault get() = !enabled
    override fun withValue(value: Boolean) = WebViewDebuggingSetting(value)
}
