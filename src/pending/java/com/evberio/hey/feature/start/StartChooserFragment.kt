/*
 * Shows the start screen, whose buttons and links navigate to login, sign-up or privacy pages and
 * whose toolbar menu opens settings. The settings item and the environment label are first set up
 * when the view is created. Afterwards the view model's devSettingsVisible value shows or hides
 * both of them together.
 */
package com.evberio.hey.feature.start

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.evberio.hey.R
import com.evberio.hey.feature.turbolinks.NativeFragment
import kotlinx.android.synthetic.main.start_chooser_fragment.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class StartChooserFragment : NativeFragment() {
    override val layoutResId = R.layout.start_chooser_fragment

    private val viewModel: StartViewModel by viewModel()

    override fun initClicks() {
        login_button.setOnClickListener { navigate(pathResolver.url("/native/login/password")) }
        sign_up_text.setOnClickListener { navigate("https://mail.example") }
        privacy_link.setOnClickListener { navigate("https://mail.example/policies/privacy/") }
    }

    private val tripleTapListener = TripleTapListener(this)

    override fun initView() {
        /** Listener for settings option available only for dev identities */
        if (viewModel.viewState.environment.identity?.isDev() == true) {
            // Set only for dev identities. Each touch on the root view goes to the triple-tap
            // detector, and returning true consumes the event.
            view?.setOnTouchListener { _, event ->
                tripleTapListener.onTouchEvent(event)
                true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is bound to this fragment's lifecycle, so back finishes the activity only
        // while this screen is alive.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // Exit app on back from Start Chooser
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.run {
            // The menu is cleared before inflating so the items are not added twice if the view is
            // created again.
            menu.clear()
            inflateMenu(R.menu.start)
            setOnMenuItemClickListener { handleMenuItem(it) }
        }

        login_stage.text = viewModel.viewState.environment.current.let {
            "${it.name}: ${it.url().removePrefix("https://").removePrefix("http://")}"
        }
    }

    override fun observeErrors() {
        viewModel.errors.observe(viewLifecycleOwner, Observer { event ->
            event.consume()?.let {
                view.snack(context?.getString(R.string.error_generic))
                s.a.a.d.a(it)
            }
        })
    }

    override fun observeLiveData() {
        viewModel.viewState.run {
            devSettingsVisible.observe(viewLifecycleOwner, Observer { enabled ->
                toolbar.menu?.findItem(R.id.menu_settings)?.isVisible = enabled
                login_stage.visibility = if (enabled) View.VISIBLE else View.GONE
            })
        }
    }

    /**
     * Returns true only for the settings item, which marks the click as handled; any other item
     * returns false.
     */
    private fun handleMenuItem(menuItem: MenuItem): Boolean =
        when (menuItem.itemId) {
            R.id.menu_settings -> {
                navigate(pathResolver.url("/native/settings"))
                true
            }
            else -> false
        }

    override fun toolbarForNavigation(): Toolbar? = null
}
