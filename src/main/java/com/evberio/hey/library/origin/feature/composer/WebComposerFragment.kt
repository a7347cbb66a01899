/*
 * Hosts the web composer as a modal screen that slides in and out, parks an unfinished draft when
 * the user leaves, and feeds content passed in its arguments into the composer. Back and up
 * navigation both run saveAndExit before the base class navigates, and saveAndExit hides the
 * parked-email provider that onCreate un-hides. Text or file URIs in the arguments reset the
 * session before they reach the presenter.
 */
package com.evberio.hey.library.origin.feature.composer

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.Slide

import com.evberio.hey.library.origin.feature.bridge.BridgeViewModel
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmail
import com.evberio.hey.library.origin.feature.web.WebModalFragment
import com.evberio.hey.library.resources.databinding.WebFragmentBinding
import com.evberio.heyshared.library.viewbase.binding.viewBinding

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import trix.FileContent
import trix.TextContent

@TurboNavGraphDestination(uri = "hey://fragment/web/composer")
class WebComposerFragment : WebModalFragment() {
    val composerViewModel: ComposerViewModel by viewModel()
    private val bridgeViewModel: BridgeViewModel by viewModel()
    private val binding by viewBinding(WebFragmentBinding::bind)

    /**
     * Enter and return both use a Slide targeted at the binding root, so only this fragment's own
     * view slides.
     */
    override fun setupTransitions() {
        enterTransition = Slide().apply {
            addTarget(binding.root)
        }
        returnTransition = Slide().apply {
            addTarget(binding.root)
        }
    }

    /**
     * Parks the draft before the base class handles back navigation; navigateUp below does the
     * same.
     */
    override fun navigateBack() {
        saveAndExit()
        super.navigateBack()
    }

    override fun navigateUp() {
        saveAndExit()
        super.navigateUp()
    }


    override fun shouldNavigateTo(newLocation: String): Boolean {
        bridgeViewModel.clearParkedEmailMatching(location)
        return super.shouldNavigateTo(newLocation)
    }

    /**
     * Hides the keyboard first, then parks the current bridge draft only when the composer was
     * dismissed and a draft exists; the provider is hidden in either case.
     */
    fun saveAndExit() {
        view?.let { it.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(it.windowToken, 0) }

        val composerDelegate = composerViewModel.dismissed
        val draft = bridgeViewModel.parkedDraftFlow.value

        if (composerDelegate && draft != null) {
            val provider = composerViewModel.parkedEmailProvider
            val parkedEmail = ParkedEmail(draft.location, draft.editLocation, draft.title, draft.description)
            provider.save(parkedEmail)
        }

        composerViewModel.parkedEmailProvider.setHidden(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Undoes the setHidden(true) from saveAndExit, so the provider is un-hidden each time a
        // composer is created.
        composerViewModel.parkedEmailProvider.setHidden(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close button leaves as dismissed, which parks the draft.
        toolbarForNavigation()?.setNavigationOnClickListener(ComposerClickListener(this, 0))

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                bridgeViewModel.parkedDraftFlow.collect { draft ->

                }
            }
        }

        // Text, a single stream URI and a list of stream URIs are checked in that order; each one
        // present resets the session before handing its content to the presenter, and more than
        // one can run.
        val text = arguments?.getString("text")
        if (text != null) {
            session.reset()
            trixPresenter.onNewPendingShareContent(TextContent(text))
        }

        // A single URI is wrapped in a one-element list so it goes through the same
        // pendingAttachmentsOf path as the multiple case.
        val singleStream = arguments?.getParcelable<Uri>("stream")
        if (singleStream != null) {
            session.reset()
            trixPresenter.onNewPendingShareContent(FileContent(trixPresenter.pendingAttachmentsOf(listOf(singleStream))))
        }

        val multiStream = arguments?.getParcelableArrayList<Uri>("streamMultiple")
        if (multiStream != null) {
            session.reset()
            trixPresenter.onNewPendingShareContent(FileContent(trixPresenter.pendingAttachmentsOf(multiStream)))
        }
    }
}
