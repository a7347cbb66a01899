/*
 * Presents a bottom sheet for choosing the cover art of outgoing mail. Setup fills a three-column
 * grid with six bundled asset covers and shows a preview of the current choice, resolved for light
 * or dark mode. The remove and default buttons change settings and then redraw the preview by
 * hand, because nothing observes it. Tapping the preview starts an image pick through the
 * presenter. Its result comes back through the launcher that this fragment hands out for request
 * code 3.
 */
package com.evberio.hey.feature.coverart

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.evberio.hey.R
import com.evberio.hey.databinding.SettingsCoverArtFragmentBinding
import com.evberio.hey.feature.natives.NativeBottomSheetFragment
import com.evberio.hey.models.CoverArt
import com.bumptech.glide.d_2
import common.CoverArtItem
import contracts.FileContract
import coverart.ActivityResultLauncherProvider
import coverart.CoverArtAdapter
import coverart.SettingsViewModel
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import extensions.viewBinding
import helpers.DarkModeHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import ui.ImageBinder
import ui.setup

@TurboNavGraphDestination(uri = "hey://fragment/cover_art/settings")
class CoverArtSettingsFragment :
    NativeBottomSheetFragment(),
    ActivityResultLauncherProvider {
    override val layoutId: Int = R.layout.settings_cover_art_fragment
    private val settingsViewModel by sharedViewModel<SettingsViewModel>()
    private val binding by viewBinding(SettingsCoverArtFragmentBinding::bind)
    private val darkModeHelper by inject<DarkModeHelper>()
    private val pendingPresenter by inject<AttachPickerPresenter> { parametersOf(this) }
    /**
     * Registered when the fragment is constructed, which satisfies the rule that launchers exist
     * before the fragment is created. The picked URI goes straight to the presenter.
     */
    private val pickImageLauncher = registerForActivityResult(FileContract()) { uri -> pendingPresenter.onPicked(uri) }

    private val gridSpanCount = 3
    /**
     * With a span of 3, these six covers fill two rows.
     */
    private val coverArtRange = 1..6

    override fun setupBindings() {
        d_2.c0(toolbarForNavigation())
        updatePreview()

        // For example, 2 becomes "cover-2", which maps to covers/cover-2.png and
        // covers/cover-2-dark.png in the assets.
        val coverArts = coverArtRange.map { coverArtForName("cover-$it") }
        val adapter = CoverArtAdapter(this)
        adapter.setItems(
            coverArts.map { CoverArtItem(adapter.viewType, (it.fileLocation?.hashCode() ?: 0).toLong(), it) }
        )

        binding.recyclerView.setup(adapter, GridLayoutManager(requireContext(), gridSpanCount))
    }

    override fun setupObservers() {
        // Each handler calls updatePreview right after changing settings, since the preview does
        // not observe them.
        binding.coverArtRemove.setOnClickListener {
            settingsViewModel.clearCoverArt()
            updatePreview()
        }
        binding.coverArtPreview.setOnClickListener { pendingPresenter.pickImage() }
        binding.coverArtDefault.setOnClickListener {
            settingsViewModel.setDefaultCoverArt()
            updatePreview()
        }
    }

    override fun setupClickListeners() {}

    override fun setupToolbar() {}

    private fun updatePreview() {
        val coverArt = settingsViewModel.options.get().coverArt
        // If the chosen cover has no path for the current mode, the bundled "cover-none" image is
        // shown instead.
        val fileLocation = coverArt.resolveFileLocation(isDarkModeEnabled())
            ?: coverArtForName("cover-none").resolveFileLocation(isDarkModeEnabled())

        // Set the removeCoverArt button text and state based on if we have a file location
        val removeText =
            if (coverArt.hasFileLocation()) R.string.cover_art_remove else R.string.cover_art_none
        binding.coverArtRemove.text = getText(removeText)
        // The button reads "remove" and is enabled only when a cover is set. Otherwise it shows
        // the "none" label and stays disabled.
        binding.coverArtRemove.isEnabled = coverArt.hasFileLocation()
        ImageBinder.load(binding.coverArtPreview, this, fileLocation?.toUri())
    }

    private fun isDarkModeEnabled(): Boolean {
        return darkModeHelper.isEnabled(requireContext())
    }

    override fun activityResultLauncher(requestCode: Int): ActivityResultLauncher<Unit>? =
        when (requestCode) {
            // Request code 3 returns the image-pick launcher. Any other code falls through to the
            // parent.
            3 -> pickImageLauncher
            else -> super.activityResultLauncher(requestCode)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so the dialog built later uses the native
        // bottom-sheet theme.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.ThemeOverlay_MyTheme_BottomSheetDialog_Native
        )
        super.onCreate(savedInstanceState)
    }

    override fun toolbarForNavigation(): Toolbar {
        return binding.appBarInclude.toolbar
    }

    companion object {
        /**
         * Each cover has a light and a dark PNG in the app's assets, with paths built from the
         * name.
         */
        private fun coverArtForName(name: String): CoverArt =
            CoverArt(
                fileLocation = "file:///android_asset/covers/$name.png",
                fileLocationDarkMode = "file:///android_asset/covers/$name-dark.png"
            )
    }
}
