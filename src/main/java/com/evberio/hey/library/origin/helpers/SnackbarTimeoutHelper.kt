package com.evberio.hey.library.origin.helpers

import android.view.View
import com.evberio.hey.library.origin.base.Notice
import com.evberio.hey.library.origin.base.UndoAction
import com.evberio.hey.library.resources.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class SnackbarTimeoutHelper {
    var snackbar: Snackbar? = null

    /**
     * Shows the notice's text with its action, if any, and dismisses it after the notice's
     * timeout. A notice with a timeout stays until then; one without goes as a long snackbar does.
     */
    suspend fun showNotice(notice: Notice, root: View, action: (() -> Unit)?) {
        val duration = if (notice.timeOutSecs == null) Snackbar.LENGTH_LONG else Snackbar.LENGTH_INDEFINITE
        val shown = Snackbar.make(root, notice.text, duration)
        if (action != null) {
            shown.setAction(if (notice.type is UndoAction) R.string.notice_undo else R.string.notice_navigate) { action() }
        }
        snackbar = shown
        shown.show()
        setSnackBarTimeOut(notice, shown)
    }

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
