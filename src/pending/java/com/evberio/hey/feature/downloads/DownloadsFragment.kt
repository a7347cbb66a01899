/*
 * Shows the user's downloads in a bottom sheet and, as soon as it is created, opens the system
 * save-file picker for the file in its arguments. onCreate guesses a file name and MIME type and
 * launches the picker through activityResultLauncher(2), which maps to createDocumentLauncher; the
 * picker's result goes to viewModel.downloadFile. The list comes from the repository's downloads,
 * observed in setupToolbar and fed to the adapter built in setupBindings. Selections observed in
 * setupClickListeners are opened through launchFileInIntent, and the fragment is also the
 * adapter's item listener.
 */
package com.evberio.hey.feature.downloads

import android.content.Intent
import android.os.Bundle
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultLauncher
import com.evberio.hey.R
import com.evberio.hey.databinding.DownloadsFragmentBinding
import com.evberio.hey.feature.natives.NativeBottomSheetFragment
import delegates.viewBinding
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import downloads.DownloadItemListener
import downloads.DownloadsAdapter
import downloads.DownloadsViewModel
import extensions.setup
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.fileName
import utils.firstMatch
import utils.sanitized

@TurboNavGraphDestination(uri = "hey://fragment/downloads")
class DownloadsFragment : NativeBottomSheetFragment(), DownloadItemListener {
    override val layoutId = R.layout.downloads_fragment
    private val viewModel: DownloadsViewModel by viewModel()
    private val binding by viewBinding(DownloadsFragmentBinding::bind)
    /**
     * Assigned in setupBindings, which must run before the downloads observer in setupToolbar
     * delivers its first list, or that callback reads an uninitialized property.
     */
    private lateinit var adapter: DownloadsAdapter

    /**
     * Registered as a field initializer so the launcher exists before the fragment reaches
     * STARTED, as the Activity Result API requires; the result is passed to the view model
     * unchanged.
     */
    private val createDocumentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(g.d_2()) { result ->
            viewModel.downloadFile(requireContext(), result)
        }

    override fun setupObservers() {
        // noop
    }

    override fun setupBindings() {
        adapter = DownloadsAdapter(requireContext(), this)

        binding.downloadRecycler.setup(adapter)
    }

    override fun setupClickListeners() {
        viewModel.selectedDownload.observe(viewLifecycleOwner) { download ->
            when (download) {
                // A null selection is ignored, so only an actual download is opened.
                null -> return@observe
                else -> viewModel.launchFileInIntent(download)
            }
        }
    }

    override fun setupToolbar() {
        viewModel.repository
            .downloads()
            .observe(this) { downloads ->
                adapter.submitList(downloads)
            }
    }

    /**
     * Request code 2 is the save picker; any other code goes to the base class, which may return
     * null, and then nothing is launched.
     */
    override fun activityResultLauncher(requestCode: Int): ActivityResultLauncher<Intent>? {
        return when (requestCode) {
            2 -> createDocumentLauncher
            else -> super.activityResultLauncher(requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Refreshes the store before the list is observed, so the sheet shows current downloads.
        viewModel.repository.store.refresh()

        // Ask where to save the file, guessing its MIME type from the file extension
        val fileName = (arguments?.getString("previewedFileLocation") ?: location).fileName()
        // Cuts any "#" or "@" suffix before matching, so "report.pdf#page=2" becomes "report.pdf"
        // and the end-anchored pattern can find the extension; one with characters other than
        // lowercase letters and digits finds no match.
        val extension = fileName
            ?.sanitized()
            ?.substringBefore("#")
            ?.substringBefore("@")
            ?.firstMatch("\\.([0-9a-z]+)$")
        // A missing or unknown extension falls back to the generic binary type.
        val mimeType = extension?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
            ?: "application/octet-stream"

        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = mimeType
            // Pre-fills the picker with the derived name.
            putExtra(Intent.EXTRA_TITLE, fileName)
        }
        // After a configuration change savedInstanceState is non-null, so the picker is not opened
        // a second time; a result from the picker already open still reaches the registered
        // launcher.
        if (savedInstanceState == null) {
            activityResultLauncher(2)?.launch(intent)
        }
    }
}
