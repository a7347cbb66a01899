/*
 * Extends the Turbo chrome client to show page JavaScript to the user and the log. Console
 * messages can be echoed in a snackbar on the current destination's fragment view, and are then
 * forwarded to the local logger. Alert and confirm calls become non-cancelable Material dialogs
 * whose buttons report back through WebJsDialogClickListener. Preferences come from Koin and are
 * read synchronously on the calling thread.
 */
package com.evberio.hey.library.origin.feature.web

import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebView
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.resources.R
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import dev.fenlario.turbo.session.TurboSession
import dev.fenlario.turbo.views.TurboWebChromeClient
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WebViewChromeClient(session: TurboSession) : TurboWebChromeClient(session), KoinComponent {

    /**
     * Injected lazily, so Koin must be started before the first error-level message is filtered.
     */
    private val persistentPrefs: PersistentPrefs by inject()

    /**
     * Shows JavaScript errors in a snackbar when enabled and logs every console message.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        // With no destination or fragment view, the message is still logged but no snackbar is
        // shown.
        val view = session.currentVisitNavDestination?.fragment?.view
        // A null console message is still returned as handled (true), so nothing else processes
        // it.
        val message = consoleMessage?.message() ?: return true
        val level = consoleMessage.messageLevel()

        if (shouldDisplayJavascriptMessage(message, level) && view != null) {
            // Format placeholders are removed, then the text is trimmed, so "Error: %o" is shown
            // as "Error:".
            Snackbar.make(view, message.replace("%s", "").replace("%o", "").trim(), Snackbar.LENGTH_SHORT).show()
        }

        // Log, tip and debug levels all fall through to debug.
        val clogLevel = when (level) {
            ConsoleMessage.MessageLevel.ERROR -> ClogLevel.E
            ConsoleMessage.MessageLevel.WARNING -> ClogLevel.W
            else -> ClogLevel.D
        }
        val logger = ClogLogger.logger
        if (logger.isLogcatEnabled()) {
            logger.logLocally(clogLevel, "JS console", message, null)
        }
        return true
    }

    // Only errors that are not expected noise are shown, and only when the preference allows it
    private fun shouldDisplayJavascriptMessage(message: String, level: ConsoleMessage.MessageLevel): Boolean {
        val ignoredMessages = listOf(
            "Mixed Content:",
            "The user aborted a request",
            "WebSocket connection",
            "Loading chunk",
            "Failed to fetch",
            "Access to font at"
        )
        // The checks run in order, so the preference is read with runBlocking only for error-level
        // messages that match none of the ignored substrings.
        return level == ConsoleMessage.MessageLevel.ERROR &&
            ignoredMessages.none { message.contains(it) } &&
            runBlocking { persistentPrefs.showJavascriptErrors() }
    }

    /**
     * Returning true tells the WebView the alert is handled and the listener will settle the
     * result. With no view context, false leaves default handling to run.
     */
    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
        return view?.context?.let {
            MaterialAlertDialogBuilder(it)
                .setMessage(message)
                .setPositiveButton(it.getString(R.string.button_ok), WebJsDialogClickListener(result, 0))
                .setCancelable(false)
                .create()
                .show()
            true
        } ?: false
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
        return view?.context?.let {
            MaterialAlertDialogBuilder(it)
                .setMessage(message)
                .setNegativeButton(it.getString(R.string.button_cancel), WebJsDialogClickListener(result, 1))
                .setPositiveButton(it.getString(R.string.button_ok), WebJsDialogClickListener(result, 2))
                .setCancelable(false)
                .create()
                .show()
            true
        } ?: false
    }
}
