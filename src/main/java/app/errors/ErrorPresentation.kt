package app.errors

import com.evberio.heyshared.library.web.R

/**
 * What an error screen shows for a failed visit: a title and a description (string ids), the HTTP
 * status or WebView error code, and whether the button to the status site is shown.
 */
data class ErrorPresentation(
    val title: Int,
    val description: Int,
    val code: Int?,
    val showHeyStatus: Boolean,
) {
    /** Under the generic title; flag 8 shows the status-site button. */
    constructor(code: Int?, description: Int, flags: Int) :
        this(R.string.error_title, description, code, flags and 8 != 0)

    companion object {
        /** Offline: the offline title and message; online: the description, with the status-site button. */
        @JvmStatic
        fun forConnection(code: Int?, isOnline: Boolean, description: Int): ErrorPresentation =
            if (isOnline) ErrorPresentation(R.string.error_title, description, code, true)
            else ErrorPresentation(R.string.error_title_offline, R.string.error_offline, code, false)
    }
}
