/*
 * Lets the user pick which server stage the app targets: setupViews fills the five URL fields from
 * the view model and checks the radio button for the current stage type. For alpha, beta and local
 * dev it also enables and focuses that stage's field with the editable part of the URL selected.
 * The check listeners repeat that selection with the keyboard shown when the user picks one of
 * those stages.
 */
package com.evberio.hey.feature.settings

import android.text.Editable
import com.evberio.hey.R
import com.evberio.hey.databinding.SettingsStageFragmentBinding
import com.evberio.hey.feature.natives.NativeFragment
import com.evberio.hey.models.Stage
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/settings/stage")
class SettingsStageFragment : NativeFragment() {

    override val layoutId: Int = R.layout.settings_stage_fragment
    private val viewModel: SettingsStageViewModel by viewModel()
    private val binding by viewBinding(SettingsStageFragmentBinding::bind)

    override fun setupViews() {
        toolbarForNavigation()?.let { toolbar ->
            toolbar.setCloseIcon()
            toolbar.setNavigationContentDescription(R.string.content_description_close_window)
        }
        binding.apply {
            stageAlphaUrl.setText(viewModel.alphaUrl)
            stageBetaUrl.setText(viewModel.betaUrl)
            prodUrl.setText(viewModel.prodUrl)
            stageLocalDevUrl.setText(viewModel.localDevUrl)
            stagingUrl.setText(viewModel.stagingUrl)
            // PROD and STAGING only check their button and focus no field; any other type leaves
            // every button as the layout sets it.
            when (viewModel.stageType) {
                Stage.Type.PROD -> prodButton.isChecked = true
                Stage.Type.STAGING -> stagingButton.isChecked = true
                Stage.Type.ALPHA -> {
                    alphaButton.isChecked = true
                    selectAlphaUrl()
                }
                Stage.Type.BETA -> {
                    betaButton.isChecked = true
                    selectBetaUrl()
                }
                Stage.Type.LOCAL_DEV -> {
                    localDevButton.isChecked = true
                    selectLocalDevUrl()
                }
                else -> {}
            }
        }
    }

    override fun setupClickListeners() {
        binding.aboutStageButton.setOnClickListener { SettingsSection.About.open() }
        // Only a change to checked reacts; unchecking a button does nothing here.
        binding.alphaButton.setOnCheckedChangeListener { _, checked ->
            if (checked) selectAlphaUrl(showKeyboard = true)
        }
        binding.betaButton.setOnCheckedChangeListener { _, checked ->
            if (checked) selectBetaUrl(showKeyboard = true)
        }
        binding.localDevButton.setOnCheckedChangeListener { _, checked ->
            if (checked) selectLocalDevUrl(showKeyboard = true)
        }
    }

    override fun observeState() {
    }

    override fun observeErrors() {
    }

    /**
     * Selects from the start up to the first dot, for example 0 to 3 in abc.host, so typing
     * replaces the leading part; without a dot the selection is empty at 0.
     */
    private fun selectAlphaUrl(showKeyboard: Boolean = false) {
        binding.stageAlphaUrl.apply {
            isEnabled = true
            requestFocus()
            setSelection(0, text.indexOfOrZero("."))
        }
        if (showKeyboard) binding.stageAlphaUrl.show()
    }

    private fun selectBetaUrl(showKeyboard: Boolean = false) {
        binding.stageBetaUrl.apply {
            isEnabled = true
            requestFocus()
            setSelection(0, text.indexOfOrZero("."))
        }
        if (showKeyboard) binding.stageBetaUrl.show()
    }

    private fun selectLocalDevUrl(showKeyboard: Boolean = false) {
        // Select the host part between "hey." and ".nip.io"
        val start =
            (binding.stageLocalDevUrl.text.indexOfOrZero("hey.") + 4)
                .takeIf { it <= binding.stageLocalDevUrl.text.length } ?: binding.stageLocalDevUrl.text.length
        val end = binding.stageLocalDevUrl.text.indexOfOrZero(".nip.io")
        binding.stageLocalDevUrl.apply {
            isEnabled = true
            requestFocus()
            setSelection(start, end)
        }
        if (showKeyboard) binding.stageLocalDevUrl.show()
    }

    companion object {
        /**
         * Maps the -1 of a failed search to 0 so setSelection never gets a negative index.
         */
        private fun Editable.indexOfOrZero(s: String): Int {
            return toString().indexOf(s).let { i -> if (i < 0) 0 else i }
        }
    }
}
