/*
 * Shows a progress layout while the view model clears caches, then routes onward in the same way
 * whether clearing succeeded or failed. Clearing starts on every resume, and back presses are
 * consumed so the user cannot leave the screen midway.
 */
package com.evberio.hey.feature.start

import android.os.Bundle

import androidx.activity.addCallback

import com.evberio.hey.R
import com.evberio.hey.feature.natives.NativeFragment

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import org.koin.androidx.viewmodel.ext.android.viewModel

import start.StartClearViewModel

@TurboNavGraphDestination(uri = "hey://fragment/start/clear")
class StartClearFragment : NativeFragment() {
    override val layoutId: Int = R.layout.web_progress

    val viewModel: StartClearViewModel by viewModel()

    override fun setupViews() {}

    override fun setupClickListeners() {}

    override fun observeState() {
        viewModel.cleared.observe(viewLifecycleOwner) {
            navigateOnClear()
        }
    }

    override fun observeErrors() {
        viewModel.clearFailed.observe(viewLifecycleOwner) {
            navigateOnClear()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The empty callback uses this fragment as its lifecycle owner, so it consumes back
        // presses only while the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {}
    }

    override fun onResume() {
        super.onResume()

        // Runs on each resume, so returning to this screen clears again.
        viewModel.clearCaches()
    }

    // Without identities the landing screen is shown; otherwise the first identity is selected.
    private fun navigateOnClear() {
        if (viewModel.accountManager.identityStore.identities.isEmpty()) {
            navigate(urlBuilder.urlFor("/native/start/landing"))
        } else {
            viewModel.onIdentificationSelected(viewModel.accountManager.identityStore.identities.first())
        }
    }
}
