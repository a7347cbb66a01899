/*
 * Landing screen of the login flow: its buttons navigate through the hosting StartActivity's
 * delegate, view model navigation events go through the base fragment's navigate, and back closes
 * the activity. It sets up no toolbar or app bar of its own.
 */
package com.evberio.heyshared.feature.login.ui

import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.databinding.StartLandingFragmentBinding
import com.evberio.heyshared.feature.login.presentation.LoginDefaultViewModel
import com.evberio.heyshared.feature.login.ui.base.LoginBaseFragment
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import org.koin.androidx.viewmodel.ext.android.viewModel

@TurboNavGraphDestination(uri = "hey://fragment/start/landing")
class StartLandingFragment : LoginBaseFragment<LoginDefaultViewModel>() {

    override val layoutId: Int = R.layout.start_landing_fragment

    private val binding by viewBinding(StartLandingFragmentBinding::bind)

    override val viewModel: LoginDefaultViewModel by viewModel()

    override fun toolbarForNavigation(): Toolbar? = null

    override fun setupToolbar() {
    }

    /**
     * Each click casts the host to StartActivity, so this fragment only works inside that
     * activity. Login and sign-up both open the same path.
     */
    override fun setupClickListeners() {
        binding.loginButton.setOnClickListener {
            (requireActivity() as StartActivity).delegate.navigate(resolvePath("/login_3"))
        }
        binding.signUpText.setOnClickListener {
            (requireActivity() as StartActivity).delegate.navigate(resolvePath("/login_3"))
        }
        binding.privacyLink.setOnClickListener {
            (requireActivity() as StartActivity).delegate.navigate(resolvePath("/privacy"))
        }
    }

    override fun setupAppBar() {
    }

    override fun setupObservers() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, even while
        // the fragment itself lives on.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { location ->
            navigate(location)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Intercept back presses
        requireActivity().onBackPressedDispatcher
            .addCallback(this) {
                // This finishes the whole activity instead of popping the back stack. The callback
                // is owned by the fragment, so it is active only while the fragment is at least
                // started.
                requireActivity().finish()
            }
    }
}
