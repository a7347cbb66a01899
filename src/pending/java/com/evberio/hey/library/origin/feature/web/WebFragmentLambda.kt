/*
 * Extension helpers for WebFragment: a connectivity getter that returns a new monitor on each
 * read, a bridge helper built from the current location, and a request for the focused link's
 * href.
 */
package com.evberio.hey.library.origin.feature.web

import android.os.Looper
import android.support.v4.media.session.b_2
import network.ConnectivityMonitor

internal val WebFragment.connectivity: ConnectivityMonitor
    get() {
        // Only requires the fragment to be attached.
        requireContext()
        // requireContext throws when the fragment is detached, so this getter fails instead of
        // returning a monitor.
        return ConnectivityMonitor()
    }
internal val WebFragment.bridgeHelper
    get() = b_2.H(location, this)

internal fun WebFragment.requestFocusedLinkHref() {
    // The handler is bound to the main looper, so the href reply is handled on the UI thread.
    val handler = FocusNodeHrefHandler(this, Looper.getMainLooper())
    webView.requestFocusNodeHref(handler.obtainMessage())
}
