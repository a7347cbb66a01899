package com.evberio.hey.feature.login

import clicks.FragmentClickListener

import com.evberio.hey.R
import com.evberio.hey.databinding.LoginPasswordFragmentBinding
import com.evberio.hey.feature.natives.NativeFragment
import com.bumptech.glide.c_2

import delegates.DelegateFactory

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import loginflow.LoginActivityViewModel
import loginflow.LoginPasswordClickListener
import loginflow.LoginPasswordObserverCallback
import loginflow.LoginPasswordTextWatcher
import loginflow.LoginPasswordViewModel

import navigation.InjectInitializer
import navigation.ViewModelInitializer
import navigation.ViewModelOwnerProducer

import observers.CallbackObserver

/**
 * Turbo resolves this URI to this fragment when it builds the navigation graph, so the string must
 * match the paths that route here.
 */
@TurboNavGraphDestination(uri = "hey://fragment/login/password")
class LoginPasswordFragment : NativeFragment() {
    override val layoutId = R.layout.login_password_fragment

    val viewModelLazy = DelegateFactory.createLazy(3, ViewModelInitializer(this, ViewModelOwnerProducer(this, 21), 21))
    val activityViewModelLazy = DelegateFactory.createLazy(3, ViewModelInitializer(this, ViewModelOwnerProducer(this, 20), 20))
    val injectedDependency = DelegateFactory.createLazy(1, InjectInitializer(this, null, 12))
    val extraDependency = DelegateFactory.createLazy(1, InjectInitializer(this, null, 13))

    val bindingDelegate = DelegateFactory.viewBinding(this, LoginPasswordFragmentBinding::bind)
    val binding: LoginPasswordFragmentBinding by bindingDelegate

    /**
     * The cast is checked only when the value is read, so a mismatched view model fails with a
     * ClassCastException on first use.
     */
    val viewModel: LoginPasswordViewModel
        get() = viewModelLazy.value as LoginPasswordViewModel

    private val activityViewModel: LoginActivityViewModel
        get() = activityViewModelLazy.value as LoginActivityViewModel

    /**
     * Both buttons share one listener class, and only the second argument tells them apart.
     */
    override fun setupClickListeners() {
        binding.submitButton.setOnClickListener(LoginPasswordClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(LoginPasswordClickListener(this, 1))
    }

    override fun setupViews() {
        c_2.D0(binding.emailAddress)

        binding.emailAddress.addTextChangedListener(LoginPasswordTextWatcher(this, 0))
        binding.password.addTextChangedListener(LoginPasswordTextWatcher(this, 1))
        // A missing activity, a missing intent or an absent extra all fall back to the normal
        // sign-in screen.
        val isAddIdentityRequest = activity?.intent?.getBooleanExtra("add_identity", false) ?: false
        if (isAddIdentityRequest) {
            binding.titleText.text = getString(R.string.login_title_new_identity)
            // When there is no navigation toolbar, the title still changes but no back button is
            // added.
            toolbarForNavigation()?.apply {
                setNavigationIcon(R.drawable.ic_back)
                setNavigationOnClickListener(FragmentClickListener(this@LoginPasswordFragment, 7))
            }
        }
    }

    override fun observeState() {
        // These observers are bound to the view lifecycle, so they detach when the view is
        // destroyed and are added again on the next onViewCreated without piling up.
        viewModel.isLoading.observe(viewLifecycleOwner, CallbackObserver(12, LoginPasswordObserverCallback(this, 0)))
        viewModel.onCleared.observe(viewLifecycleOwner, CallbackObserver(12, LoginPasswordObserverCallback(this, 1)))
        viewModel.loginFlow().eventSource().event.observe(viewLifecycleOwner, CallbackObserver(12, LoginPasswordObserverCallback(this, 2)))
    }

    override fun observeErrors() {
        viewModel.errors.observe(viewLifecycleOwner, CallbackObserver(12, LoginPasswordObserverCallback(this, 3)))
        // Errors from the activity-scoped view model are also shown on this screen.
        activityViewModel.errors.observe(viewLifecycleOwner, CallbackObserver(12, LoginPasswordObserverCallback(this, 4)))
    }

    /**
     * The invalid-address message takes precedence, so the empty message appears only when
     * viewModel.validateEmail accepts empty text. When both checks pass, an empty string replaces
     * any earlier message.
     */
    fun validateEmail() = with(binding) {
        val isValidEmail = viewModel.validateEmail(emailAddress.text)
        val isEmpty = emailAddress.text.isNullOrEmpty()
        emailAddressLayout.error = when {
            !isValidEmail -> getString(R.string.login_error_email_address_identity)
            isEmpty -> getString(R.string.login_error_email_address_empty)
            else -> ""
        }
    }

    /**
     * This only checks for emptiness. Length and content are not validated here.
     */
    fun validatePassword() = with(binding) {
        val isEmpty = password.text.isNullOrEmpty()
        passwordLayout.error = if (isEmpty) {
            getString(R.string.login_error_password_empty)
        } else {
            ""
        }
    }
}
