// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.views

import android.net.Uri
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import dev.fenlario.core.turbo.session.SessionFloatCallback
import dev.fenlario.core.turbo.session.SessionStringCallback
import dev.fenlario.navigation.fragments.FenlarioWebFragmentDelegate
import dev.fenlario.turbo.session.TurboSession

/** The chrome client of a session's WebView: progress, page titles, file inputs and new windows. */
open class TurboWebChromeClient(val session: TurboSession) : WebChromeClient() {

    private val webDelegate: FenlarioWebFragmentDelegate?
        get() = session.currentVisit?.callback as? FenlarioWebFragmentDelegate

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        session.callback(SessionFloatCallback(newProgress / 100f, 1))
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        if (title != null) webDelegate?.onTitleReceived(title)
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams,
    ): Boolean {
        val delegate = webDelegate ?: return false
        return delegate.fileChooserDelegate.onShowFileChooser(filePathCallback, fileChooserParams)
    }

    /** A link that opens a new window is proposed as a visit instead. */
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        val location = view.hitTestResult.extra ?: return false
        session.callback(SessionStringCallback(location, 1))
        return false
    }
}
