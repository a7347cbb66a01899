/*
 * A bottom sheet settings screen for choosing cover art. It shows a preview of the stored choice,
 * a grid of six bundled covers, a remove button and a custom image button. Choices are written
 * into prefs through the view model, and updatePreview then redraws the preview from prefs. Custom
 * images arrive through chooserLauncher, which is returned for request code 3 and sends its result
 * to CoverArtResultCallback. Dark mode decides which asset path is passed to Glide.
 */
package com.evberio.hey.library.origin.feature.coverart

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.evberio.hey.library.origin.base.ActionBarItem
import com.evberio.hey.library.origin.feature.boxes.setup
import com.evberio.hey.library.origin.feature.natives.NativeBottomSheetFragment
import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import com.evberio.hey.library.origin.models.CoverArt
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.SettingsCoverArtFragmentBinding
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@TurboNavGraphDestination(uri = "hey://fragment/cover_art/settings")
class CoverArtSettingsFragment : NativeBottomSheetFragment() {

    override val layoutResId = R.layout.settings_cover_art_fragment
    val binding: SettingsCoverArtFragmentBinding by viewBinding(SettingsCoverArtFragmentBinding::bind)

    override fun toolbarForNavigation(): Toolbar = binding.appBarInclude.toolbar

    val viewModel: CoverArtViewModel2 by viewModel()

    /**
     * Created with this fragment as its destination, so the helper's launcherProvider is this
     * screen.
     */
    val chooserHelper: CoverArtChooserHelper by inject { parametersOf(this) }

    /**
     * Registered in a field initializer, which runs before the fragment reaches the created state,
     * as the Activity Result API requires.
     */
    private val chooserLauncher = registerForActivityResult(
        StartActivityForResult(), CoverArtResultCallback(this)
    )

    private val spanCount = 3

    /**
     * Asset numbers for the grid, so the range 1..6 builds cover-1 through cover-6.
     */
    private val coverArtIndices = 1..6

    override fun setupTransitions() {
        binding.coverArtRemove.setOnClickListener(CoverArtClickListener(this, 0))

        // Tapping the preview toggles the choice: if the current cover has a file location it
        // becomes cover-none, otherwise cover-1. The preview is then redrawn explicitly.
        binding.coverArtPreview.setOnClickListener {
            if (currentCoverArt().hasFileLocation()) {
                viewModel.setCoverArt(buildCoverArt("cover-none"))
            } else {
                viewModel.setCoverArt(buildCoverArt("cover-1"))
            }
            updatePreview()
        }

        binding.coverArtCustomImage.setOnClickListener(CoverArtClickListener(this, 2))
    }

    override fun setupViews() {
        updatePreview()

        val coverArtList = coverArtIndices.map { buildCoverArt("cover-${it}") }
        val adapter = CoverArtAdapter(this)

        val items = coverArtList.map { art ->
            val id = (art.fileLocation?.hashCode() ?: 0).toLong()
            ActionBarItem(adapter.layoutId, id, art)
        }

        adapter.setRows(items)

        binding.recyclerView.setup(
            adapter,
            GridLayoutManager(requireContext(), spanCount)
        )
    }

    override fun setupListeners() = Unit

    override fun setupMenu() = Unit

    /**
     * Falls back to a default CoverArt when prefs hold none, so callers never see null.
     */
    private fun currentCoverArt(): CoverArt = viewModel.coverArtViewModel.prefs.covertArt ?: CoverArt()

    fun updatePreview() {
        val coverArt = currentCoverArt()
        // If the stored art has no path for the current mode, the cover-none asset is shown
        // instead.
        val uri = coverArt.getFileLocation(isCoverArtEnabled)
            ?: buildCoverArt("cover-none").getFileLocation(isCoverArtEnabled)

        binding.coverArtRemove.text = if (coverArt.hasFileLocation()) {
            getText(R.string.cover_art_remove)
        } else {
            getText(R.string.cover_art_none)
        }

        // The remove button is only enabled while the current cover has a file location.
        binding.coverArtRemove.isEnabled = coverArt.hasFileLocation()

        Glide.with(this).load(uri?.let { Uri.parse(it) }).into(binding.coverArtPreview)
    }

    /**
     * Returns whether the context is in dark mode; it is the flag passed to every getFileLocation
     * call here.
     */
    val isCoverArtEnabled: Boolean
        get() = UserAgentBuilder.isDarkMode(requireContext())

    /**
     * Request code 3 maps to the image picker launcher; any other code is left to the base class.
     */
    override fun activityResultLauncher(requestCode: Int) = when (requestCode) {
        3 -> chooserLauncher
        else -> super.activityResultLauncher(requestCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style must be set before super.onCreate, because DialogFragment reads it when it
        // builds the dialog.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.ThemeOverlay_EmailTheme_BottomSheetDialog_Native,
        )

        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * Builds a CoverArt from bundled asset paths; for example, cover-2 gives
         * covers/cover-2.png and covers/cover-2-dark.png.
         */
        @JvmStatic
        fun buildCoverArt(name: String) =
            CoverArt(
                "file:///android_asset/covers/$name.png",
                "file:///android_asset/covers/$name-dark.png",
            )
    }
}
