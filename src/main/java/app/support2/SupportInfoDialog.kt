/*
 * Builds and shows two Material alert dialogs from a caller-supplied context: one describing
 * system requirements, and one summarizing device, app version, WebView, Play services and
 * input-method status. Both return without showing anything when the context is null. In both, the
 * positive button runs the caller's callback and the negative button only closes the dialog. The
 * support dialog reads app info and WebView type from injected helpers and the major version from
 * the given session's WebView. Any failed check swaps its checkmark for a red close icon.
 */
package app.support2

import com.evberio.hey.library.origin.extensions.toStyledText
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import com.evberio.hey.library.origin.helpers.WebViewTypeDetector
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.DialogSupportInfoBinding
import com.evberio.hey.library.resources.databinding.DialogSystemRequirementsBinding
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import dev.fenlario.turbo.session.TurboSession

class SupportInfoDialog() : KoinComponent {
    /**
     * Koin's inject() resolves lazily, so a missing definition only fails when showSupportInfo
     * first touches deviceInfo or webViewInfo, not when the dialog object is constructed.
     */
    private val deviceInfo: UserAgentBuilder by inject()
    private val webViewInfo: WebViewTypeDetector by inject()

    // show system requirements dialog
    @Suppress("SetTextI18n")
    fun showSystemRequirements(context: Context?, callback: () -> Unit) {
        // A null context shows nothing, and the callback is never invoked.
        context ?: return
        val view: DialogSystemRequirementsBinding =
            DialogSystemRequirementsBinding.inflate(LayoutInflater.from(context))

        // populate requirements description
        view.systemRequirementsDescription.text = context.getString(R.string.system_requirements_description)

        // build dialog
        val builder = MaterialAlertDialogBuilder(context)

        // The negative listener is empty because AlertDialog buttons dismiss the dialog on their
        // own; only the positive one does extra work.
        builder
            .setView(view.root)
            .setPositiveButton(R.string.view_compatibility) { _, _ ->
                callback.invoke()
            }
            .setNegativeButton(R.string.button_close) { _, _ ->
            }

        // show dialog
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    // show support info dialog
    @SuppressLint("SetTextI18n", "InflateParams")
    fun showSupportInfo(context: Context?, tlSession: TurboSession, callback: () -> Unit) {
        context ?: return

        val view = DialogSupportInfoBinding.inflate(LayoutInflater.from(context))

        // populate device info
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val userAgent = "$manufacturer $model"
        // This yields text of the form "HEY <versionName> (<versionCode>)", for example "HEY 1.4
        // (52)".
        val version = deviceInfo.appInfo.let {
            "HEY ${it.versionName} (${it.versionCode})"
        }
        // trimIndent strips the shared indentation and the blank first and last lines, leaving
        // exactly two lines: manufacturer plus model, then version.
        view.supportInfoSummary.text = """
            $userAgent
            $version
            """.trimIndent()

        // state android version
        val androidVersion = String.format(
            context.getString(R.string.support_info_android_version),
            Build.VERSION.SDK_INT
        )
        // SDK_INT is an Int, so the resource's placeholder must accept an integer.
        view.supportInfoAndroid.text = androidVersion.toStyledText()

        // state webview type(?) and version

        // Get WebView type
        val webViewType = webViewInfo.detectWebViewType(tlSession)

        // Get version number
        val webviewVersion =
            tlSession.webView.majorVersion ?: 0
        // A null type from the detector is shown as the literal "Unknown" rather than "null".
        val displayType = webViewType?.toString() ?: "Unknown"

        view.supportInfoWebview.text = String.format(
            context.getString(R.string.support_info_webview_version),
            displayType,
            webviewVersion
        ).toStyledText()
        // Because a missing major version became 0 above, it also gets the error icon. For
        // example, 119 is marked failed and 120 passes.
        if (webviewVersion < 120) {
            view.supportInfoWebviewCheckmark.setImageResource(R.drawable.ic_close)
            view.supportInfoWebviewCheckmark.drawable.setTint(ContextCompat.getColor(context, R.color.color_error))
        }

        // part 1 of 2: check play services

        // check play services
        if (GoogleApiAvailabilityLight.getInstance()
                .isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS
        ) {
            // Any result other than SUCCESS gets the error icon, not only a missing Play services
            // install.
            view.supportInfoPlayServicesCheckmark.setImageResource(R.drawable.ic_close)
            view.supportInfoPlayServicesCheckmark.drawable.setTint(ContextCompat.getColor(context, R.color.color_error))
        }
        // The same availability check runs again to pick the label, so the text and the icon
        // follow one rule: anything but SUCCESS reads "Unavailable".
        @Suppress("ConvertTwoComparisonsToRangeCheck")
        val numericValue = GoogleApiAvailabilityLight.getInstance()
            .isGooglePlayServicesAvailable(context)
        view.supportInfoPlayServices.text = String.format(
            context.getString(R.string.support_info_play_services_availability),
            if (numericValue != ConnectionResult.SUCCESS) "Unavailable" else "Available"
        ).toStyledText()

        // part 2 of 2: check input method

        // state input method
        val formatted = context.getString(R.string.support_info_input_method)
        val unknown = context.getString(R.string.support_info_input_method_unknown)

        @Suppress("JoinDeclarationAndAssignment")
        var inputMethod: String?
        var imeFormatted: String
        // The fallback chain runs in this order. A known id maps to its friendly name. An unlisted
        // id such as "x.y/.Ime" is shown raw. A null setting falls through to the localized
        // unknown string.
        try {
            // Attempt to get the id of the current input method
            inputMethod = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.DEFAULT_INPUT_METHOD
            )
            // Known keyboards get a friendly name, others show their raw id
            imeFormatted = keyboardName[inputMethod] ?: inputMethod ?: unknown
        } catch (e: Exception) {
            // Return Unknown if the query result is null or an exception is thrown
            inputMethod = null
            imeFormatted = unknown
        }

        // The input-method resource must contain exactly one string placeholder for the resolved
        // name.
        view.supportInputMethod.text = String.format(formatted, imeFormatted).toStyledText()

        // build dialog
        val builder = MaterialAlertDialogBuilder(context)
        builder
            .setView(view.root)
            .setPositiveButton(R.string.learn_more) { _, _ ->
                callback.invoke()
            }
            .setNegativeButton(R.string.button_close) { _, _ ->
            }

        // show dialog
        val dialog: AlertDialog = builder.create()
        dialog.show()

    }

    // build keyboard name map
    companion object {
        /**
         * Keys are full "package/service" component ids matched exactly, so a different service
         * class from the same package is shown by its raw id.
         */
        private val keyboardName = mapOf(
            "com.google.android.inputmethod.latin/com.android.inputmethod.latin.LatinIME" to "Gboard",
            "com.samsung.android.honeyboard/.service.HoneyBoardService" to "Samsung keyboard",
            "com.touchtype.swiftkey/com.touchtype.KeyboardService" to "SwiftKey keyboard"
        )
    }
}
