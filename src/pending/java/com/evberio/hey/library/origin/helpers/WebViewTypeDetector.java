package com.evberio.hey.library.origin.helpers;

import dev.fenlario.turbo.session.TurboSession;

/** Detects the WebViewType from the package of a TurboSession's WebView. */
public final class WebViewTypeDetector {

    /**
     * Chrome packages are checked before the system WebView package. Returns null when the package
     * name is null or matches none of them.
     */
    public static WebViewType detectWebViewType(TurboSession session) {
        String packageName = session.getWebView().getPackageName();

        if (packageName != null && kotlin.text.n_2.T(packageName, "com.android.chrome", false)) {
            return WebViewType.CHROME;
        } else {
            // The package name is read again for each check, not cached from the first read.
            String packageName2 = session.getWebView().getPackageName();
            if (packageName2 != null && kotlin.text.n_2.T(packageName2, "com.chrome", false)) {
                return WebViewType.CHROME;
            } else {
                String packageName3 = session.getWebView().getPackageName();
                return (packageName3 != null && kotlin.text.n_2.T(packageName3, "com.google.android.webview", false)) ? WebViewType.ANDROID_SYSTEM : null;
            }
        }
    }
}
