package app.settings

import devtools.ui.Setting

/** Whether web views are drawn with a dashed border; off by default. */
data class HighlightWebViewsValue(val enabled: Boolean) : Setting<Boolean>() {
    override val value = enabled
    override val isDefault get() = !enabled
    override fun withValue(value: Boolean) = HighlightWebViewsValue(value)
}
