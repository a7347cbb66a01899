/*
 * Web fragment variant for the modal URI that uses slide enter, exit and return transitions and
 * restyles its toolbar as a modal after the parent has set up the view.
 */
package com.evberio.hey.library.origin.feature.web

import android.os.Bundle
import android.view.View
import androidx.transition.Slide
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import ui.applyModalStyle

@TurboNavGraphDestination(uri = "hey://fragment/web/modal")
open class WebModalFragment : WebFragment() {

    override fun setupTransitions() {
        enterTransition = Slide()
        exitTransition = Slide()
        returnTransition = Slide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarForNavigation()?.let { it.applyModalStyle() }
    }
}
