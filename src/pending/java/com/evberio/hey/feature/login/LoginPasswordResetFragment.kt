package com.evberio.hey.feature.login

import clicks.FragmentClickListener

import com.evberio.hey.R
import com.evberio.hey.databinding.LoginPasswordResetFragmentBinding
import com.evberio.hey.feature.natives.NativeFragment
import com.bumptech.glide.c_2

import delegates.DelegateFactory

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import loginflow.LoginPasswordResetErrorCallback
import loginflow.LoginPasswordResetObserverCallback
import loginflow.LoginPasswordResetTextWatcher
import loginflow.LoginPasswordResetViewModel

import navigation.InjectInitializer
import navigation.ViewModelInitializer
import navigation.ViewModelOwnerProducer

import observers.CallbackObserver

/**
 * This path sits under the password screen's URI, and Turbo routes it to this fragment.
 */
@TurboNavGraphDestination(uri = "hey://fragment/login/password/reset")
class LoginPasswordResetFragment : NativeFragment() {
    override val layoutId = R.layout.login_password_reset_fragment

    val viewModelLazy = DelegateFactory.createLazy(3, ViewModelInitializer(this, ViewModelOwnerProducer(this, 23), 23))
    val activityViewModelLazy = DelegateFactory.createLazy(3, ViewModelInitializer(this, ViewModelOwnerProducer(this, 22), 22))
    val injectedDependency = DelegateFactory.createLazy(1, InjectInitializer(this, null, 14))

    val bindingDelegate = DelegateFactory.viewBinding(this, LoginPasswordResetFragmentBinding::bind)
    val binding: LoginPasswordResetFragmentBinding by bindingDelegate

    /**
     * The cast is checked only on access, so a wrong view model type fails on first use.
     */
    val viewModel: LoginPasswordResetViewModel
        get() = viewModelLazy.value as LoginPasswordResetViewModel

    override fun setupViews() {
        c_2.D0(binding.passwordResetEmailAddress)
        // The email field is validated as the user types, through this watcher.
        binding.passwordResetEmailAddress.addTextChangedListener(LoginPasswordResetTextWatcher(this, 0))
    }

    override fun setupClickListeners() {
        // Submit goes through the shared FragmentClickListener rather than a reset-specific
        // listener, and the second argument selects what it does.
        binding.submitButton.setOnClickListener(FragmentClickListener(this, 6))
    }

    override fun observeState() {
        // Observers are tied to viewLifecycleOwner, so they are removed with the view and do not
        // stack up when the view is recreated.
        viewModel.isLoading.observe(viewLifecycleOwner, CallbackObserver(13, LoginPasswordResetObserverCallback(this, 0)))
        viewModel.event.observe(viewLifecycleOwner, CallbackObserver(13, LoginPasswordResetObserverCallback(this, 1)))
    }

    override fun observeErrors() {
        viewModel.errors.observe(viewLifecycleOwner, CallbackObserver(13, LoginPasswordResetErrorCallback(this)))
    }

    /**
     * This checks only for emptiness, with no format check. Any text at all clears the error by
     * writing an empty string.
     */
    fun validateEmail() = with(binding) {
        val isEmpty = passwordResetEmailAddress.text.isNullOrEmpty()
        passwordResetEmailAddressLayout.error = if (isEmpty) {
            getString(R.string.login_error_email_address_empty)
        } else {
            ""
        }
    }
}
