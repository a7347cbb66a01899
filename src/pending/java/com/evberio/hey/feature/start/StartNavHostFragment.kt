/*
 * A nav host for the "start" session whose first destination depends on the launching intent.
 */
package com.evberio.hey.feature.start

import com.evberio.hey.base.BaseNavHostFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

import startnav.StartHelper

class StartNavHostFragment : BaseNavHostFragment() {

    override val sessionName: String =
        "start"

    override val startLocation: String
        get() {
            // If the activity is gone, a null intent is passed to shouldAddIdentity.
            return when (startHelper.shouldAddIdentity(activity?.intent)) {
                true -> lazyModule.value.urlFor("/native/login/password")
                false -> lazyModule.value.urlFor("/native/start/clear")
            }
        }

    private val startHelper: StartHelper by viewModel()
}
