package app.settings

import devtools.ui.Setting

/** Whether HTTP requests are logged with their headers; off by default. */
data class HttpHeadersLoggingValue(val enabled: Boolean) : Setting<Boolean>() {
    override val value = enabled
    override val isDefault get() = !enabled
    override fun withValue(value: Boolean) = HttpHeadersLoggingValue(value)
}
