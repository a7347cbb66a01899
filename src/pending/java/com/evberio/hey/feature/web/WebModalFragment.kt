/*
 * Keeps all of WebFragment's behavior but uses w_2 instances for the enter, exit and return
 * transitions. After the base view setup, it passes the navigation toolbar, when there is one, to
 * d_2.c0.
 */
package com.evberio.hey.feature.web

import android.os.Bundle
import android.view.View

import androidx.transition.w_2

import com.bumptech.glide.d_2

import dev.fenlario.turbo.nav.TurboNavGraphDestination

@TurboNavGraphDestination(uri = "hey://fragment/web/modal")
open class WebModalFragment : WebFragment() {

    override fun configureTransitions() {
        enterTransition = w_2()
        exitTransition = w_2()
        returnTransition = w_2()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarForNavigation()?.let { d_2.c0(it) }
    }
}
