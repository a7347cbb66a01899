package com.evberio.hey.library.origin.feature.settings

import com.evberio.hey.library.origin.extensions.viewBinding
import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.SettingsStageFragmentBinding
import com.evberio.heyshared.library.models.stage.Stage
import com.bumptech.glide.c_2
import com.google.android.material.textfield.TextInputEditText
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import kotlin.math.min
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/settings/stage")
class SettingsStageFragment : NativeFragment() {

    override val layoutId = R.layout.settings_stage_fragment
    private val viewModel: SettingsStageViewModel by viewModel()
    private val binding by viewBinding(SettingsStageFragmentBinding::bind)

    override fun setupListeners() {
        binding.stageSave.setOnClickListener { viewModel.handleSaveStage() }
        // Each listener ignores the checked state, so unchecking a button also runs its focus
        // helper.
        binding.stageAlpha.setOnCheckedChangeListener { _, _ ->
            focusAlphaUrl(true)
        }
        binding.stageBeta.setOnCheckedChangeListener { _, _ ->
            focusBetaUrl(true)
        }
        binding.stageLocalDev.setOnCheckedChangeListener { _, _ ->
            focusLocalDevUrl(true)
        }
    }

    override fun populateView() {
        toolbarForNavigation()?.apply {
            c_2.c0(this)
            setNavigationContentDescription(R.string.content_description_close_window)
        }
        // Each stored URL goes through normalizeScheme before it is shown.
        binding.stageProdUrl.setText((SettingsStageViewModel.normalizeScheme(viewModel.helper.getStage().prodUrl)))
        binding.stageStagingUrl.setText(SettingsStageViewModel.normalizeScheme(viewModel.helper.getStage().stagingUrl))
        binding.stageAlphaUrl.setText(SettingsStageViewModel.normalizeScheme(viewModel.helper.getStage().alphaUrl))
        binding.stageBetaUrl.setText(SettingsStageViewModel.normalizeScheme(viewModel.helper.getStage().betaUrl))
        binding.stageLocalDevUrl.setText(SettingsStageViewModel.normalizeScheme(viewModel.helper.getStage().localDevUrl))

        // Only ALPHA, BETA and LOCAL_DEV enable and select a URL field. The false argument skips
        // the c_2.b1 call while still moving focus.
        val stageType = viewModel.helper.getStage().currentStage
        when (stageType) {
            Stage.Type.PROD -> binding.stageProd.isChecked = true
            Stage.Type.STAGING -> binding.stageStaging.isChecked = true
            Stage.Type.ALPHA -> {
                binding.stageAlpha.isChecked = true
                focusAlphaUrl(requestFocus = false)
            }

            Stage.Type.BETA -> {
                binding.stageBeta.isChecked = true
                focusBetaUrl(requestFocus = false)
            }

            Stage.Type.LOCAL_DEV -> {
                binding.stageLocalDev.isChecked = true
                focusLocalDevUrl(requestFocus = false)
            }
        }
    }

    override fun onResumed() {}

    override fun onPaused() {}

    private fun focusAlphaUrl(requestFocus: Boolean) {
        binding.stageAlphaUrl.apply {
            isEnabled = true
            this.requestFocus()
            // Selects from the start up to the first ".", e.g. "alpha" in "alpha.example.com".
            // Without a "." the selection is empty at 0.
            setSelection(0, indexOfOrZero(binding.stageAlphaUrl, "."))
        }
        if (requestFocus) {
            c_2.b1(binding.stageAlphaUrl)
        }
    }

    private fun focusBetaUrl(requestFocus: Boolean) {
        binding.stageBetaUrl.apply {
            isEnabled = true
            this.requestFocus()
            setSelection(0, indexOfOrZero(binding.stageBetaUrl, "."))
        }
        if (requestFocus) {
            c_2.b1(binding.stageBetaUrl)
        }
    }

    private fun focusLocalDevUrl(requestFocus: Boolean) {
        val length = binding.stageLocalDevUrl.length()
        val anchor = "hey."
        // Position cursor after anchor, clamped to text length
        val startIndex = min(indexOfOrZero(binding.stageLocalDevUrl, anchor) + anchor.length, length)

        val stopIndex = indexOfOrZero(binding.stageLocalDevUrl, ".nip.io")

        binding.stageLocalDevUrl.apply {
            isEnabled = true
            this.requestFocus()
            setSelection(startIndex, stopIndex)
        }

        if (requestFocus) {
            c_2.b1(binding.stageLocalDevUrl)
        }
    }

    companion object {
        /**
         * Returns the first occurrence of s, mapping "not found" (-1) to 0 so selection bounds
         * stay non-negative.
         */
        private fun indexOfOrZero(editText: TextInputEditText, s: String): Int {
            return editText.text.toString().indexOf(s)
                .let { if (it >= 0) it else 0 }
        }
    }
}
