/*
 * Shows the downloads bottom sheet and, on first creation only, clears finished WorkManager
 * records and opens the system "create document" picker for the file being downloaded. The picker
 * result returns through createDocumentLauncher, which the base class reaches with request code 2.
 * The view model's state and the work tagged "downloads" are each fed to their own
 * DownloadsObserver.
 */
package com.evberio.hey.library.origin.feature.downloads

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.evberio.hey.library.origin.feature.natives.NativeBottomSheetFragment
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.DownloadsFragmentBinding
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import app.downloads.DownloadsAdapter
import app.downloads.DownloadsObserver
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import io.sentry.android.core.SentryCallbackAdapter
import files.cleanedFileName
import files.fileName
import files.firstGroup
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/downloads")
class DownloadsFragment : NativeBottomSheetFragment() {
    lateinit var adapter: DownloadsAdapter
    override val layoutResId = R.layout.downloads_fragment
    val viewModel: DownloadsViewModel by viewModel()

    private val binding by viewBinding(DownloadsFragmentBinding::bind)

    /**
     * Registered while the fragment is being constructed, because the Activity Result API does not
     * allow registration once the fragment has started.
     */
    private val createDocumentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SentryCallbackAdapter(this, 13))

    /**
     * The "previewedFileLocation" argument takes priority, and the inherited location is used when
     * it is absent.
     */
    private val fileLocation: String get() = arguments?.getString("previewedFileLocation") ?: location

    override fun setupTransitions() {
        // noop
    }

    override fun setupViews() {
        adapter = DownloadsAdapter(requireContext(), this)
        binding.downloadRecycler.adapter = adapter
    }

    override fun setupListeners() {
        // Tied to viewLifecycleOwner, so the observer is removed whenever the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, DownloadsObserver(this, 0)::invoke)
    }

    override fun setupMenu() {
        // Observed with the fragment's own lifecycle, so updates are delivered while the fragment
        // lives, not only while its view does.
        viewModel.downloadsRepository.workManager.getWorkInfosByTagLiveData("downloads").observe(this, DownloadsObserver(this, 1)::invoke)
    }

    /**
     * Only request code 2 is routed to the document picker, and every other code goes to the
     * superclass.
     */
    override fun activityResultLauncher(requestCode: Int): ActivityResultLauncher<Intent>? =
        if (requestCode == 2) createDocumentLauncher
        else super.activityResultLauncher(requestCode)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored fragment stops here, so recreation neither prunes work again nor reopens the
        // picker.
        if (savedInstanceState != null) return

        viewModel.downloadsRepository.workManager.pruneWork()

        // A null name leaves the title extra null and makes the MIME type fall back to
        // octet-stream.
        val fileName = fileLocation.fileName()

        // The extension is taken after dropping any "#" and "@" suffix from the file name
        val mimeType = fileName
            ?.let { it.cleanedFileName().substringBefore("#").substringBefore("@").firstGroup("\\.([0-9a-z]+)$") }
            ?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
            ?: "application/octet-stream"

        createDocumentLauncher.launch(
            Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = mimeType
                putExtra(Intent.EXTRA_TITLE, fileName)
            }
        )
    }
}
