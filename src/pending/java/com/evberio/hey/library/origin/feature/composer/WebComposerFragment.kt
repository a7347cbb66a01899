package com.evberio.hey.library.origin.feature.composer

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.datastore.preferences.protobuf.x1_2
import androidx.fragment.app.z0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.u_2

import com.evberio.hey.library.origin.feature.bridge.AttachmentAttributes
import com.evberio.hey.library.origin.feature.bridge.BridgeViewModel
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmail
import com.evberio.hey.library.origin.feature.web.WebModalFragment
import com.evberio.hey.library.origin.helpers.ContactPermissionHelper
import com.evberio.hey.library.resources.databinding.WebFragmentBinding

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import trix.FileContent
import trix.TextContent

@TurboNavGraphDestination(uri = "hey://fragment/web/composer")
class WebComposerFragment : WebModalFragment() {
    private val composerViewModel: ComposerViewModel by viewModel()
    private val bridgeViewModel: BridgeViewModel by viewModel()
    private val binding by x1_2.P(this, WebFragmentBinding::bind)
    private val permissionLauncher: ContactPermissionHelper by inject { parametersOf(this) }

    override fun setupTransitions() {
        enterTransition = u_2().apply {
            addTarget(binding.root)
        }
        returnTransition = u_2().apply {
            addTarget(binding.root)
        }
    }

    override fun onBridgeMessage(message: AttachmentAttributes) {
        permissionLauncher.requestContactsPermission(message)
    }

    override fun isPermissionGranted() =
        ContextCompat.checkSelfPermission(requireContext(), permissionLauncher.permission) ==
            PackageManager.PERMISSION_GRANTED

    override fun navigateBack() {
        // Runs before super so the draft is parked while this fragment still holds its view and
        // view models.
        saveAndExit()
        super.navigateBack()
    }

    override fun navigateUp() {
        // Same order as navigateBack: save first, then let super navigate.
        saveAndExit()
        super.navigateUp()
    }


    override fun shouldNavigateTo(newLocation: String): Boolean {
        bridgeViewModel.clearParkedEmailMatching(location)
        return super.shouldNavigateTo(newLocation)
    }

    fun saveAndExit() {
        view?.let { io.sentry.config.a_2.n(it) }

        val composerDelegate = composerViewModel.dismissed
        val draft = bridgeViewModel.parkedDraftFlow.value

        // A draft is kept only if the composer was dismissed and a parked draft exists; otherwise
        // nothing is saved.
        if (composerDelegate && draft != null) {
            val provider = composerViewModel.parkedEmailProvider
            val parkedEmail = ParkedEmail(draft.id, draft.location, draft.subject, draft.body)
            provider.save(parkedEmail)
        }

        // Set on every exit, whether or not a draft was saved; onCreate sets it back to false.
        composerViewModel.parkedEmailProvider.setHidden(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val helper = permissionLauncher
        // Registered in onCreate because AndroidX only accepts activity-result registrations
        // before the fragment is started.
        helper.launcher = helper.destination.fragment.registerForActivityResult(z0_2(5)) { granted ->
            helper.onPermissionResult(granted)
        }

        composerViewModel.parkedEmailProvider.setHidden(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                bridgeViewModel.parkedDraftFlow.collect { draft ->

                }
            }
        }

        // Shared text, one stream and several streams are each checked in this order, and each one
        // found resets the session before its content is dispatched.
        val text = arguments?.getString("text")
        if (text != null) {
            session.reset()
            trixPresenter.dispatch(TextContent(text))
        }

        val singleStream = arguments?.getParcelable<Uri>("stream")
        if (singleStream != null) {
            session.reset()
            trixPresenter.dispatch(FileContent(listOf(singleStream)))
        }

        val multiStream = arguments?.getParcelableArrayList<Uri>("streamMultiple")
        if (multiStream != null) {
            session.reset()
            trixPresenter.dispatch(FileContent(multiStream))
        }
    }
}
