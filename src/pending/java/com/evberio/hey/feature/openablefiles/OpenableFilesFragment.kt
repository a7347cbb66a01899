/*
 * Bottom sheet that downloads the file at location and shows its progress and failure. Despite
 * their names, the overrides split the work this way: setupObservers attaches the close and
 * download buttons, setupBindings starts the download, setupClickListeners shows the error state
 * on any view model event, and setupToolbar ties the spinner to progress.
 */
package com.evberio.hey.feature.openablefiles

import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope

import com.evberio.hey.R
import com.evberio.hey.databinding.OpenableFilesFragmentBinding
import com.evberio.hey.feature.natives.NativeBottomSheetFragment

import core.ContextProvider

import dev.fenlario.turbo.nav.TurboNavGraphDestination
import dev.fenlario.turbo.util.TurboFileProvider

import extensions.viewBinding

import files.OpenableFilesViewModel

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import util.asHeyFile

@TurboNavGraphDestination(uri = "hey://fragment/openable_files")
class OpenableFilesFragment : NativeBottomSheetFragment() {
    override val layoutId = R.layout.openable_files_fragment

    private val viewModel by viewModel<OpenableFilesViewModel>()
    private val fileDirectoryProvider by inject<ContextProvider>()
    private val binding by viewBinding(OpenableFilesFragmentBinding::bind)

    override fun setupObservers() {
        binding.openableFileClose.setOnClickListener {
            dismiss()
        }

        binding.openableFileDownload.setOnClickListener {
            // The download button retries by calling setupBindings again, which restarts the
            // download.
            setupBindings()
        }
    }

    override fun setupBindings() {
        binding.openableFileName.text = "Opening ${location.asHeyFile}..."
        val fileDirectory = TurboFileProvider.directory(fileDirectoryProvider.context)
        // Runs on the view model's io dispatcher inside viewModelScope, so the download is tied to
        // the view model rather than to the fragment's view.
        viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
            viewModel.downloadFile(location, fileDirectory)
        }
    }

    override fun setupClickListeners() {
        // Every event is treated as a failure, and its payload is ignored.
        viewModel.event.observe(viewLifecycleOwner) {
            showErrorState()
        }
    }

    override fun setupToolbar() {
        viewModel.progress.observe(viewLifecycleOwner) {
            binding.openableFileProgress.isVisible = it
        }
    }

    /**
     * Shows the error message and the download button for a retry, and hides the spinner.
     */
    private fun showErrorState() = with(binding) {
        openableFileErrorMessage.isVisible = true
        openableFileProgress.isVisible = false
        openableFileDownload.isVisible = true
    }
}
