package com.evberio.hey.feature.start

import android.os.Bundle
import android.view.View

import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar

import com.evberio.hey.R
import com.evberio.hey.databinding.StartLandingFragmentBinding
import com.evberio.hey.feature.natives.NativeFragment

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import org.koin.androidx.viewmodel.ext.android.viewModel

import startlanding.StartLandingBackPressCallback
import startlanding.StartLandingViewModel

import com.evberio.hey.viewBinding

@TurboNavGraphDestination(uri = "hey://fragment/start/landing")
class StartLandingFragment : NativeFragment() {

    override val layoutId: Int = R.layout.start_landing_fragment

    private val viewModel: StartLandingViewModel by viewModel()
    private val backPressCallback: StartLandingBackPressCallback =
        StartLandingBackPressCallback(this)

    private val binding by viewBinding(StartLandingFragmentBinding::bind)

    override fun setupClickListeners() {
        binding.primaryButton.setOnClickListener { onLandingClick(StartLandingItem.FIRST) }
        binding.secondaryButton.setOnClickListener { onLandingClick(StartLandingItem.SECOND) }
        binding.tertiaryButton.setOnClickListener { onLandingClick(StartLandingItem.THIRD) }
    }

    override fun setupViews() {
        // The safe call makes this a no-op if the fragment has no view yet.
        view?.setOnTouchListener { _, _ -> onViewTouch() }
    }

    override fun observeState() {
        viewModel.state.observe(viewLifecycleOwner) { onStateChanged(it) }
    }

    override fun observeErrors() {
        viewModel.session.errors.observe(viewLifecycleOwner) { onErrorChanged(it) }
    }

    private val toolbar: Toolbar
        get() = binding.appBar.toolbar

    /**
     * Returning null keeps the base class from taking a toolbar for navigation; the toolbar is set
     * up directly in onViewCreated with its own menu instead.
     */
    override fun toolbarForNavigation(): Toolbar? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this as the owner ties the callback to the fragment's lifecycle, so it is active
        // only while the fragment is started. Registering it in onCreate adds it once, not once
        // per view.
        requireActivity().onBackPressedDispatcher.addCallback(this) { onBackPressed() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(toolbar) {
            // Clearing first keeps inflateMenu from appending to any items already in the menu.
            menu.clear()
            inflateMenu(R.menu.start)
            setOnMenuItemClickListener { onMenuItemClick(it) }
        }

        val session = viewModel.session
        val type = session.environment.stage.type
        // The https prefix is checked first, so at most one scheme is stripped, and the label
        // reads "type: host" without a scheme.
        val host = session.environment.stage.baseUrl.removePrefix("https://").removePrefix("http://")
        binding.stageLabel.text = "$type: $host"
    }
}
