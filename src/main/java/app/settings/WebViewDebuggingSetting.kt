package app.settings

import devtools.ui.Setting

<<<<<<< HEAD
/** Whether web views can be inspected from a desktop browser; off by default. */
=======
/** Whether the app's web views can be debugged remotely; off by default. */
>>>>>>> part-web
data class WebViewDebuggingSetting(val enabled: Boolean) : Setting<Boolean>() {
    override val value = enabled
    override val isDefault get() = !enabled
    override fun withValue(value: Boolean) = WebViewDebuggingSetting(value)
}
