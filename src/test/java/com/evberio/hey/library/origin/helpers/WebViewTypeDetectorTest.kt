/*
 * Checks how WebViewTypeDetector maps the installed WebView package to a WebViewType and where its
 * update action sends the user. installWebView sets the package that Robolectric reports as the
 * current WebView, and tearDown clears it again. The session WebView's majorVersion is read from
 * that same package's versionName.
 */
package com.evberio.hey.library.origin.helpers

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import dev.fenlario.testing.TestActivity
import dev.fenlario.testing.TestNavConfig
import dev.fenlario.testing.idleMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
class WebViewTypeDetectorTest {
    private val activity by lazy {
        TestNavConfig.reset()
        Robolectric.buildActivity(TestActivity::class.java).setup().get().also { idleMain() }
    }
    private val session get() = activity.navHost.session
    /**
     * A getter, so the detector is resolved from whichever Koin context is current.
     */
    private val detector get() = GlobalContext.get().get<WebViewTypeDetector>()

    @After
    fun tearDown() {
        ShadowWebView.setCurrentWebViewPackage(null)
        stopKoin()
    }

    private fun installWebView(packageName: String, versionName: String) {
        ShadowWebView.setCurrentWebViewPackage(
            PackageInfo().apply {
                this.packageName = packageName
                this.versionName = versionName
            }
        )
    }

    @Test
    fun anOldChromeWebViewIsDetectedAndItsUpdateOpensTheStorePage() {
        installWebView("com.android.chrome", "119.0.6045.193")

        val type = detector.detectWebViewType(session)
        assertEquals(WebViewType.CHROME, type)
        // "119.0.6045.193" gives 119, the part before the first dot.
        assertEquals(119, session.webView.majorVersion)

        detector.openUpdate(activity, type!!)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The update opens the store's details page for the package that was detected.
        assertEquals(Uri.parse("market://details?id=com.android.chrome"), started.data)
    }

    @Test
    fun thePackageDecidesTheType() {
        installWebView("com.google.android.webview", "131.0.1")
        assertEquals(WebViewType.ANDROID_SYSTEM, detector.detectWebViewType(session))
        assertEquals(131, session.webView.majorVersion)

        installWebView("com.chrome.beta", "120.0")
        // A beta Chrome package is also classed as CHROME, not only com.android.chrome.
        assertEquals(WebViewType.CHROME, detector.detectWebViewType(session))

        installWebView("org.example.webview", "99")
        // An unknown package gives no type; the version "99" has no dot.
        assertNull(detector.detectWebViewType(session))

        ShadowWebView.setCurrentWebViewPackage(null)
        assertNull(detector.detectWebViewType(session))
        // With no WebView package at all, both the type and the major version are null.
        assertNull(session.webView.majorVersion)
    }

    @Test
    fun withoutAStoreAppTheUpdateSaysSo() {
        // With checkActivities on, Robolectric throws when no activity resolves a started intent,
        // so the store link cannot open.
        shadowOf(activity.application).checkActivities(true)

        detector.openUpdate(activity, WebViewType.ANDROID_SYSTEM)

        assertEquals("Play Store app is not available", ShadowToast.getTextOfLatestToast())
    }
}
