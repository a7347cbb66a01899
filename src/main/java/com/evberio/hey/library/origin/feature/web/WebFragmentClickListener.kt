/*
 * Each of these extension properties returns a new click listener on every read. Two listeners
 * navigate to fixed destinations, and one scrolls the web view to the top.
 */
package com.evberio.hey.library.origin.feature.web

import android.view.View

internal val WebFragment.linkClickedListener
    get() = View.OnClickListener {
        navigate("https://uptime.example")
    }
internal val WebFragment.overPullReleasedListener
    get() = View.OnClickListener {
        navigate(bridgeHelper.buildUrl("/my/navigation"))
    }
internal val WebFragment.pullReleasedListener
    get() = View.OnClickListener {
        webView.scrollTo(0, 0)
    }
