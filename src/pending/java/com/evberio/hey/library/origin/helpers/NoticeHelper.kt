package com.evberio.hey.library.origin.helpers

import com.evberio.hey.library.origin.base.Notice
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class NoticeHelper {
    var snackbar: Snackbar? = null

    /**
     * A notice without a timeout is never auto-dismissed here.
     */
    suspend fun setSnackBarTimeOut(
        notice: Notice,
        snackbarOnShow: Snackbar?,
    ) {
        val timeOut = notice.timeOutSecs ?: return
        delay(timeOut.toDuration(DurationUnit.SECONDS))
        // Dismiss only if this snackbar is still the current one and visible; a newer snackbar
        // that replaced it is left alone.
        if (snackbarOnShow == snackbar && snackbarOnShow != null) {
            if (snackbarOnShow.isShown) {
                snackbar?.dismiss()
                snackbar = null
            }
        }
    }
}
