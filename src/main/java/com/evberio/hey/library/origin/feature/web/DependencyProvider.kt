/*
 * Resolves one dependency from a WebFragment's Koin container on demand, chosen by an integer code
 * fixed at construction. Because the class is a function type, an instance can be passed wherever
 * a () -> Any supplier is expected, and each invoke calls get again.
 */
package com.evberio.hey.library.origin.feature.web

import network.AnalyticsTracker
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import com.evberio.hey.library.origin.helpers.OfflineHelper
import com.evberio.hey.library.origin.helpers.WebViewTypeDetector
import app.errors.ErrorMessageMapper
import app.navigation.maps.LinkResolver
import org.koin.android.ext.android.get

/**
 * The result is typed Any, so callers must cast it to the type that matches their code; for
 * example, type 3 yields PersistentPrefs.
 */
class DependencyProvider(
    private val fragment: WebFragment,
    private val type: Int
) : () -> Any {

    // type picks the dependency taken from the fragment's Koin scope; any other value returns the fragment itself
    override fun invoke(): Any =
        when (type) {
            0 -> fragment.get<ErrorMessageMapper>()
            1 -> fragment.get<OfflineHelper>()
            2 -> fragment.get<WebViewTypeDetector>()
            3 -> fragment.get<PersistentPrefs>()
            4 -> fragment.get<LinkResolver>()
            5 -> fragment.get<AnalyticsTracker>()

            else -> fragment
        }
}
