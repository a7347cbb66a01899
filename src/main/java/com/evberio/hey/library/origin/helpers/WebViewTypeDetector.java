/*
 * Maps the package name reported by a TurboSession's WebView to a WebViewType, and opens the store
 * listing for a provider. The two methods share no state; openUpdate takes any WebViewType, null
 * included.
 */
package com.evberio.hey.library.origin.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import dev.fenlario.turbo.session.TurboSession;
import kotlin.text.StringsKt;

/** Detects the WebViewType from the package of a TurboSession's WebView. */
public final class WebViewTypeDetector {

    /**
     * Checks run in order with case-sensitive substring matching; for example "com.chrome.beta"
     * fails the first test, hits the second and yields CHROME, while an unmatched or null package
     * name yields null.
     */
    public WebViewType detectWebViewType(TurboSession session) {
        String packageName = session.getWebView().getPackageName();

        if (packageName != null && StringsKt.contains(packageName, "com.android.chrome", false)) {
            return WebViewType.CHROME;
        } else {
            String packageName2 = session.getWebView().getPackageName();
            if (packageName2 != null && StringsKt.contains(packageName2, "com.chrome", false)) {
                return WebViewType.CHROME;
            } else {
                String packageName3 = session.getWebView().getPackageName();
                return (packageName3 != null && StringsKt.contains(packageName3, "com.google.android.webview", false)) ? WebViewType.ANDROID_SYSTEM : null;
            }
        }
    }

    /** Opens the store page of the given WebView provider; without a store app a toast says so. */
    public void openUpdate(Activity activity, WebViewType type) {
        // Only CHROME picks the Chrome listing; ANDROID_SYSTEM and null both fall to the system
        // WebView listing.
        Uri marketUrl = type == WebViewType.CHROME
                ? Uri.parse("market://details?id=com.android.chrome")
                : Uri.parse("market://details?id=com.google.android.webview");
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, marketUrl));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Play Store app is not available", Toast.LENGTH_LONG).show();
        }
    }
}
