/*
 * A web fragment for modals that turns off pull-to-refresh and, once the activity exists, shows a
 * close icon on the toolbar.
 */
package com.evberio.hey.feature.turbolinks

import android.os.Bundle
import com.evberio.hey.R

open class WebModalFragment : WebFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        toolbarForNavigation()?.navigationIcon = context?.getDrawable(R.drawable.ic_close)
    }

    override fun shouldEnablePullToRefresh(): Boolean = false
}
