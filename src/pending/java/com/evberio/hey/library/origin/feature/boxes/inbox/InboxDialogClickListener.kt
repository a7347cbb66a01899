/*
 * Answers dialog button presses for several dialogs, chosen by kind, and casts value and context
 * to the types each kind expects. Kind 0 clears the inbox bulk selection and hands a box action to
 * runIfOnline. Kind 1 dismisses the dialog and navigates to the offline settings URL. Kind 2 opens
 * the store page of a WebView provider. Kind 3 and every higher kind pass the press, with its
 * dialog and button index, to static handlers on the track selection and WebView compatibility
 * classes. Pairing a kind with the wrong argument types fails with a ClassCastException at the
 * first cast.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.hey.dispatch.LambdaDispatcher
import app.model.Box
import app.navigation.maps.BridgeNavDestination
import com.evberio.hey.library.origin.helpers.OfflineHelper
import com.evberio.hey.library.origin.helpers.WebViewType
import com.evberio.hey.library.origin.helpers.WebViewTypeDetector
import com.evberio.hey.main.MainActivity
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder
import com.google.android.exoplayer2.ui.TrackSelectionView
import dev.fenlario.core.turbo.webview.WebViewInfo
import dev.fenlario.core.turbo.webview.WebViewVersionCompatibility

class InboxDialogClickListener(private val kind: Int, private val value: Any, private val context: Any) : DialogInterface.OnClickListener {

    // Opens the Play Store page of the given WebView provider.
    constructor(detector: WebViewTypeDetector, webViewType: WebViewType, activity: MainActivity) : this(2, webViewType, activity)

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val fragment = value as InboxFragment
                val box = context as Box
                // The selection is cleared before the action is handed to runIfOnline.
                fragment.getBulkActionListener().selection.clear()
                fragment.runIfOnline(LambdaDispatcher(17, fragment, box))
            }

            1 -> {
                val destination = value as BridgeNavDestination
                dialog.dismiss()

                val offlineHelper = context as OfflineHelper
                val url = offlineHelper.linkResolver.buildUrl("/native/settings/offline")
                destination.navigate(url)
            }

            2 -> {
                val webViewType = value as WebViewType
                val context = context as MainActivity

                context.apply {
                    try {
                        // This when has no else branch, so it must cover every WebViewType value;
                        // adding a value to the enum will not compile until it gets a store URI
                        // here.
                        val marketUrl = when (webViewType) {
                            WebViewType.ANDROID_SYSTEM -> Uri.parse("market://details?id=com.google.android.webview")
                            WebViewType.CHROME -> Uri.parse("market://details?id=com.android.chrome")
                        }

                        startActivity(Intent(Intent.ACTION_VIEW, marketUrl))
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(this, "Play Store app is not available", Toast.LENGTH_LONG).show()
                    }
                }
            }

            3 -> {
                TrackSelectionDialogBuilder.b(value as TrackSelectionDialogBuilder, context as TrackSelectionView, dialog, which)
            }

            else -> {
                WebViewVersionCompatibility.Companion.b(value as Activity, context as WebViewInfo, dialog, which)
            }
        }
    }
}
