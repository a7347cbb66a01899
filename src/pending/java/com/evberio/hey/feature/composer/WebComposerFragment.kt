/*
 * Hosts the web-based email composer in a modal web screen and keeps the session's draft as a
 * parked email when the user leaves. Going back or up first copies the shared session draft into
 * the composer's parked-email store, but only if drafts are enabled and a draft exists. Navigating
 * to a new location clears the store when this screen sits at the parked email's edit URL. Once
 * the view exists, it observes the composer view model's live data and then consumes share-intent
 * arguments, which are removed so each runs once.
 */
package com.evberio.hey.feature.composer

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.transition.w_2
import bridge.BridgeMessage
import bridge.SessionViewModel
import bridge.SharedText
import com.evberio.hey.databinding.WebFragmentBinding
import com.evberio.hey.feature.parkedemail.ParkedEmail
import com.evberio.hey.feature.web.WebModalFragment
import common.NavigationHelper
import composer.ComposerTransitionListener
import composer.ComposerViewModel
import contracts.PickerContract
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import extensions.viewBinding
import helpers.ParkedEmailPresenter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@TurboNavGraphDestination(uri = "hey://fragment/web/composer")
class WebComposerFragment : WebModalFragment() {
    private val composerViewModel by viewModel<ComposerViewModel>()
    /**
     * Shared with the host activity, so the draft it holds outlives this fragment.
     */
    private val sessionViewModel by sharedViewModel<SessionViewModel>()
    private val binding by viewBinding(WebFragmentBinding::bind)
    /**
     * Built with this fragment as its parameter; it receives bridge messages and decides refresh.
     */
    private val parkedEmailPresenter by inject<ParkedEmailPresenter> { parametersOf(this) }

    override fun configureTransitions() {
        enterTransition = w_2().apply { addTarget(binding.root) }
        returnTransition = w_2()
            .apply { addTarget(binding.root) }
            .addListener(ComposerTransitionListener(this))
    }

    /**
     * The draft maps onto the parked email as location to location, editLocation to editDraftUrl,
     * title to title and description to bodyHtml. If drafts are disabled or no draft exists, the
     * store is left untouched, so any earlier parked email stays.
     */
    private fun sendDraft() {
        val viewModel = composerViewModel
        val draft = sessionViewModel.draft.value

        if (viewModel.isDraftEnabled && draft != null) {
            val parkedEmail =
                ParkedEmail(
                    location = draft.location,
                    editDraftUrl = draft.editLocation,
                    title = draft.title,
                    bodyHtml = draft.description
                )

            viewModel.parkedEmailSource.parkedEmailStore.set(parkedEmail)
        }
    }

    override fun navigateBack() {
        // Parked before leaving so the store already holds the draft when the previous screen
        // shows.
        sendDraft()
        NavigationHelper.back(this)
    }

    override fun navigateUp() {
        sendDraft()
        NavigationHelper.up(this)
    }

    override fun shouldNavigateTo(newLocation: String): Boolean {
        sessionViewModel.run {
            val editLocation = parkedEmailSource.parkedEmailStore.get()?.editDraftUrl
            // When the store is empty, editLocation is null, so the store is cleared only if this
            // fragment's location is also null.
            if (this@WebComposerFragment.location == editLocation) parkedEmailSource.parkedEmailStore.set(null)
        }

        return NavigationHelper.shouldNavigate(this, newLocation)
    }

    override fun onBridgeMessage(message: BridgeMessage) {
        parkedEmailPresenter.onMessage(message)
    }

    override fun isRefreshEnabled(): Boolean {
        return parkedEmailPresenter.canRefresh(requireContext())
    }

    private fun attachFile(uri: Uri) {
        val viewModel = composerViewModel
        viewModel.attachFile(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Result launchers must be registered while the fragment is being created, before it
        // starts, so this cannot move to onViewCreated.
        parkedEmailPresenter.apply {
            pickerLauncher =
                destination.fragment.registerForActivityResult(PickerContract()) { uri -> onPicked(uri) }
        }

        composerViewModel.parkedEmailSource.setPendingState(false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        composerViewModel.run {
            draft.observe(viewLifecycleOwner) { onDraftChanged(it) }
            parkedEmailModel.observe(viewLifecycleOwner) { onParkedEmailChanged(it) }
            editing.observe(viewLifecycleOwner) { onEditingChanged(it) }
            loading.observe(viewLifecycleOwner) { onLoadingChanged(it) }
            error.observe(viewLifecycleOwner) { onErrorChanged(it) }
        }

        // Tied to the view lifecycle, so this work is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { composerViewModel.observeComposerState() }

        // Handle share intents
        arguments?.getString("text")?.let { text ->
            arguments?.remove("text")
            // The key is removed before use so a recreated view does not load the same text again.
            // Resetting first drops any earlier session content.
            session.reset()
            sessionViewModel.loadText(SharedText(text))
        }

        arguments?.getParcelable<Uri>("stream")?.let { uri ->
            arguments?.remove("stream")
            // If several share keys are present, each block resets the session again before adding
            // its own content.
            session.reset()
            attachFile(uri)
        }

        arguments?.getParcelableArrayList<Uri>("streamMultiple")?.let { uris ->
            arguments?.remove("streamMultiple")
            session.reset()
            // URIs are attached one by one in list order.
            uris.forEach { uri -> attachFile(uri) }
        }
    }
}
