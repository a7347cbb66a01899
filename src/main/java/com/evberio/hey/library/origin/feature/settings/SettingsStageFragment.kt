/*
 * Lets the user pick one server stage, edit its URL and save it. setupViews fills five URL fields
 * from the helper's stored stage and checks the button for the current stage. The check listeners
 * and the focus helpers enable the chosen URL field, focus it and select the part meant to be
 * edited. handleSaveStage takes the first checked button in a fixed order and passes that field's
 * text to the view model, closing the page when the call returns false.
 */
package com.evberio.hey.library.origin.feature.settings

import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.SettingsStageFragmentBinding
import com.evberio.heyshared.library.models.stage.Stage
import app.util.showKeyboard
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import com.google.android.material.textfield.TextInputEditText
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import kotlin.math.min
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/settings/stage")
class SettingsStageFragment : NativeFragment() {

    override val layoutResId = R.layout.settings_stage_fragment
    private val viewModel: SettingsStageViewModel by viewModel()
    private val binding by viewBinding(SettingsStageFragmentBinding::bind)

    override fun setupListeners() {
        binding.stageSave.setOnClickListener { handleSaveStage() }
        // Each listener runs its focus helper only when its button becomes checked.
        binding.stageAlpha.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) focusAlphaUrl(true)
        }
        binding.stageBeta.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) focusBetaUrl(true)
        }
        binding.stageLocalDev.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) focusLocalDevUrl(true)
        }
    }

    override fun setupViews() {
        toolbarForNavigation()?.apply {
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_clear_material)
            setNavigationContentDescription(R.string.content_description_close_window)
        }
        // Each field shows the stored URL for its stage after it passes through normalizeScheme.
        binding.stageProdUrl.setText((SettingsStageViewModel.normalizeScheme(viewModel.helper.stage.prodUrl)))
        binding.stageStagingUrl.setText(SettingsStageViewModel.normalizeScheme(viewModel.helper.stage.stagingUrl))
        binding.stageAlphaUrl.setText(SettingsStageViewModel.normalizeScheme(viewModel.helper.stage.alphaUrl))
        binding.stageBetaUrl.setText(SettingsStageViewModel.normalizeScheme(viewModel.helper.stage.betaUrl))
        binding.stageLocalDevUrl.setText(SettingsStageViewModel.normalizeScheme(viewModel.helper.stage.localDevUrl))

        // Only ALPHA, BETA and LOCAL_DEV enable and select a URL field. The false argument skips
        // showing the keyboard while still moving focus.
        val stageType = viewModel.helper.stage.currentStage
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

    override fun observeViewModel() {}

    override fun setupMenu() {}

    /**
     * Stores the checked stage with the URL typed for it. A changed stage starts the activity's
     * screens over on it; an unchanged one just closes the page.
     */
    private fun handleSaveStage() {
        // Buttons are tested in this order and the first checked one wins; when none of staging,
        // alpha, beta or local dev is checked, the prod field and PROD are used.
        val (field, type) = when {
            binding.stageStaging.isChecked -> binding.stageStagingUrl to Stage.Type.STAGING
            binding.stageAlpha.isChecked -> binding.stageAlphaUrl to Stage.Type.ALPHA
            binding.stageBeta.isChecked -> binding.stageBetaUrl to Stage.Type.BETA
            binding.stageLocalDev.isChecked -> binding.stageLocalDevUrl to Stage.Type.LOCAL_DEV
            else -> binding.stageProdUrl to Stage.Type.PROD
        }
        // A null text is passed on as a null argument. A true result leaves the page open here.
        if (!viewModel.updateStage(field.text?.toString(), type)) navigateUp()
    }

    /**
     * Focus is always requested; the flag only decides whether the keyboard is shown. The
     * selection runs from 0 to the first dot, so for the text abc.def it covers abc; with no dot
     * it is an empty cursor at 0.
     */
    private fun focusAlphaUrl(requestFocus: Boolean) {
        binding.stageAlphaUrl.apply {
            isEnabled = true
            this.requestFocus()
            setSelection(0, indexOfOrZero(binding.stageAlphaUrl, "."))
        }
        if (requestFocus) {
            binding.stageAlphaUrl.showKeyboard()
        }
    }

    /**
     * Does the same as focusAlphaUrl, but on the beta field.
     */
    private fun focusBetaUrl(requestFocus: Boolean) {
        binding.stageBetaUrl.apply {
            isEnabled = true
            this.requestFocus()
            setSelection(0, indexOfOrZero(binding.stageBetaUrl, "."))
        }
        if (requestFocus) {
            binding.stageBetaUrl.showKeyboard()
        }
    }

    /**
     * For the text hey.10.0.0.2.nip.io the anchor is at 0, so start is 4, and .nip.io begins at
     * 12, so the selection covers 10.0.0.2. Without the anchor the start is 0, and without .nip.io
     * the stop is 0.
     */
    private fun focusLocalDevUrl(requestFocus: Boolean) {
        val length = binding.stageLocalDevUrl.length()
        val anchor = "hey."
        // Position cursor after anchor, clamped to text length
        val anchorIndex = binding.stageLocalDevUrl.text.toString().indexOf(anchor)
        val startIndex = if (anchorIndex >= 0) min(anchorIndex + anchor.length, length) else 0

        val stopIndex = indexOfOrZero(binding.stageLocalDevUrl, ".nip.io")

        binding.stageLocalDevUrl.apply {
            isEnabled = true
            this.requestFocus()
            setSelection(startIndex, stopIndex)
        }

        if (requestFocus) {
            binding.stageLocalDevUrl.showKeyboard()
        }
    }

    companion object {
        /**
         * Returns the first index of s in the field's text, or 0 when s is absent, so callers
         * always get a non-negative selection bound.
         */
        private fun indexOfOrZero(editText: TextInputEditText, s: String): Int {
            return editText.text.toString().indexOf(s)
                .let { if (it >= 0) it else 0 }
        }
    }
}
