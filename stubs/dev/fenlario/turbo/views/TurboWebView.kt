// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.views

import android.content.Context
import android.util.AttributeSet
import dev.fenlario.core.turbo.webview.FenlarioWebView

/** The WebView of a Turbo session (see FenlarioWebView for what it does). */
open class TurboWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FenlarioWebView(context, attrs)
