package com.evberio.hey.library.origin.feature.composer

import androidx.transition.Slide

import com.evberio.hey.library.origin.feature.web.WebModalFragment
import com.evberio.hey.library.resources.databinding.WebFragmentBinding
import com.evberio.heyshared.library.viewbase.binding.viewBinding

import dev.fenlario.turbo.nav.TurboNavGraphDestination

@TurboNavGraphDestination(uri = "hey://fragment/web/composer")
class WebComposerFragment : WebModalFragment() {
    private val binding by viewBinding(WebFragmentBinding::bind)

    override fun setupTransitions() {
        enterTransition = Slide().apply {
            addTarget(binding.root)
        }
        returnTransition = Slide().apply {
            addTarget(binding.root)
        }
    }
}
