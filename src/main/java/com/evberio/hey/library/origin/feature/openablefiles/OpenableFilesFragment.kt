/*
 * Bottom sheet for the openable_files route that downloads the file at location through
 * OpenableFilesViewModel and hands it to an external viewer. setupViews starts the download into
 * TurboFileProvider's directory. The view model's openState then drives openFile, and its failure
 * drives showError. Cancel closes the sheet, and the download button closes it and navigates to
 * the downloads screen with the same location.
 */
package com.evberio.hey.library.origin.feature.openablefiles

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import com.evberio.hey.library.origin.feature.natives.NativeBottomSheetFragment
import com.evberio.hey.library.resources.R
import com.evberio.shared.library.downloader.exceptions.FileDownloaderVulnerabilityException
import databinding.OpenableFilesFragmentBinding
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import dev.fenlario.turbo.util.TurboFileProvider
import app.di4.GlideImageSource
import java.io.File
import app.launch.ActivityLaunchInfo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import events.BoxResult
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import app.navigation.maps.BridgeNavDestination.Companion.runAfterDelay
import strings.obfuscateTokens

@TurboNavGraphDestination(uri = "hey://fragment/openable_files")
class OpenableFilesFragment : NativeBottomSheetFragment() {
    override val layoutResId = R.layout.openable_files_fragment

    private val viewModel: OpenableFilesViewModel by viewModel()
    private val fileStore: GlideImageSource by inject()
    private val binding by viewBinding(OpenableFilesFragmentBinding::bind)

    override fun setupTransitions() {
        binding.openableFileCancel.setOnClickListener { dialog?.cancel() }
        binding.openableFileDownload.setOnClickListener {
            dialog?.cancel()
            val deferredUrl = "/native/downloads"
            // The location travels under the "previewedFileLocation" key.
            navigate(navigator.buildUrl(deferredUrl), bundle = bundleOf("previewedFileLocation" to location))
        }
    }

    override fun setupListeners() {
        viewModel.failure.observe(viewLifecycleOwner) { boxResult ->
            boxResult.getContentIfNotHandled()?.let { error ->
                showError(error !is FileDownloaderVulnerabilityException)
            }
        }
    }

    override fun setupMenu() {
        viewModel.openState.observe(viewLifecycleOwner, ::openFile)
    }

    override fun setupViews() {
        binding.openableFileTitle.text = "Opening ${location.obfuscateTokens()}..."
        val directory = TurboFileProvider.directory(fileStore.context)
        val activity = requireActivity()
        // Example: a launching intent whose flags include FLAG_ACTIVITY_NEW_TASK and that has no
        // data gives (true, null).
        val launchInfo = ActivityLaunchInfo(
            (activity.intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK) != 0,
            activity.intent.data?.scheme
        )
        viewModel.download(location, directory, launchInfo)
    }

    /**
     * Hides progress and shows the error text; only the recoverable case also reveals the download
     * button, which nothing here hides again.
     */
    fun showError(recoverable: Boolean) {
        binding.apply {
            openableFileProgress.visibility = View.GONE

            with(openableFileErrorMessage) {
                visibility = View.VISIBLE
                text = getString(
                    if (recoverable) {
                        openableFileDownload.visibility = View.VISIBLE
                        R.string.openable_files_error_recoverable
                    } else {
                        R.string.openable_files_error
                    }
                )
            }
        }
    }

    private fun openFile(boxResult: BoxResult<File>) {
        // Returns when the result has no unhandled content.
        val file = boxResult.getContentIfNotHandled() ?: return
        // Stops if the fragment is no longer attached to a context.
        context ?: return
        val uri = TurboFileProvider.contentUriForFile(fileStore.context, file)
        // Records the content uri on fileStore before the viewer is launched.
        fileStore.uri = uri
        val attributes = TurboFileProvider.uriAttributes(fileStore.context, uri)
        // The mime type is null when no attributes are found, so the intent then carries no type.
        val mimetype = attributes?.mimeType
        val destination = Intent(Intent.ACTION_VIEW)
        destination.setDataAndType(uri, mimetype)
        // The read grant lets the receiving app open the content uri.
        destination.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        // The viewer starts through runAfterDelay on a main-looper handler rather than
        // immediately.
        runAfterDelay(this, Handler(Looper.getMainLooper())) { startActivity(destination) }
    }
}
