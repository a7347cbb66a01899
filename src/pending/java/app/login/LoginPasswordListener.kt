/*
 * Observes the login password screen's events, with variant picking the event. Variant 0 handles
 * any login failure, 1 a network IOException, 2 a request to show support, 3 a two-factor
 * challenge, and any other variant a completed password reset. Every branch reads the event
 * content and acts only when it is non-null, so an empty event does nothing. The error branches
 * undo the disabled button and visible progress that the login click set up.
 */
package app.login

import android.view.View

import com.evberio.heyshared.feature.login.R
import com.evberio.heyshared.feature.login.presentation.LoginSharedViewModel
import com.evberio.heyshared.feature.login.ui.LoginPasswordFragment
import com.evberio.heyshared.library.models.auth.AuthTwoFactorResponse

import core.LazyValue

import errors.ErrorPresenter

import events.Event

import functions.OneArgFunction

import java.io.IOException

import support.SupportInfoService

import supportinfo.SupportInfoServiceImpl

import ui.ViewExtensions

/** Event observers of [LoginPasswordFragment]; [variant] selects which event is handled. */
public class LoginPasswordListener(
    @JvmField public val fragment: LoginPasswordFragment,
    @JvmField public val variant: Int
) : OneArgFunction {

    public override fun invoke(value: Any?): Any? {
        when (variant) {
            0 -> {
                val event = value as Event
                val error = event.getContentIfNotHandled() as Throwable?
                if (error != null) {
                    val presenter = (fragment.errorHandler as LazyValue).value as ErrorPresenter
                    val context = fragment.context
                    // The error is shown through ErrorPresenter's static show with a
                    // login-specific string, then the button and progress are restored so the user
                    // can retry.
                    ErrorPresenter.show(context, error, R.string.login_password_error)
                    fragment.requireBinding().loginButton.isEnabled = true
                    fragment.requireBinding().progress.visibility = View.GONE
                }
                return Unit
            }
            1 -> {
                val event = value as Event
                val error = event.getContentIfNotHandled() as IOException?
                if (error != null) {
                    val presenter = (fragment.errorHandler as LazyValue).value as ErrorPresenter
                    val context = fragment.context
                    // Does the same reset as branch 0, but shows the shared network_error string
                    // for I/O failures.
                    ErrorPresenter.show(context, error, com.evberio.hey.library.resources.R.string.network_error)
                    fragment.requireBinding().loginButton.isEnabled = true
                    fragment.requireBinding().progress.visibility = View.GONE
                }
                return Unit
            }
            2 -> {
                val event = value as Event
                // Only the presence of a Boolean matters, so false triggers the support check just
                // as true does.
                if ((event.getContentIfNotHandled() as Boolean?) != null) {
                    val service = (fragment.presentationSupportInfoService as LazyValue).value as SupportInfoService
                    val context = fragment.context
                    // The callback is the variant-0 action, which shows the support info if the
                    // service invokes it.
                    val callback = LoginPasswordAction(fragment, 0)
                    (service as SupportInfoServiceImpl).checkSupport(context, callback)
                }
                return Unit
            }
            3 -> {
                val sharedViewModel = fragment.sharedViewModel
                val event = value as Event
                val response = event.getContentIfNotHandled() as AuthTwoFactorResponse?
                if (response != null) {
                    ((sharedViewModel as LazyValue).value as LoginSharedViewModel).twoFactorResponse = response
                    // The response is stored on the shared view model first so the next screen can
                    // read it. A methods list containing totp goes to the native TOTP route, and
                    // anything else goes to the location the shared view model reports.
                    if (response.methods.contains("totp")) {
                        fragment.navigate(fragment.pathHelper().urlFor("/native/login/two-factor/totp"))
                    } else {
                        fragment.openLocation(
                            ((sharedViewModel as LazyValue).value as LoginSharedViewModel).twoFactorLocation()
                        )
                    }
                }
                return Unit
            }
            else -> {
                val event = value as Event
                // As in branch 2, any non-null Boolean counts. The fields and their errors are
                // cleared before the confirmation snackbar.
                if ((event.getContentIfNotHandled() as Boolean?) != null) {
                    fragment.requireBinding().emailInput.setText("")
                    fragment.requireBinding().passwordInput.setText("")
                    fragment.requireBinding().emailLayout.error = ""
                    fragment.requireBinding().passwordLayout.error = ""
                    val view = fragment.view
                    // The snackbar needs the fragment's view, which is null once the view is
                    // destroyed, so the snackbar is skipped then.
                    if (view != null) {
                        ViewExtensions.showSnackbar(
                            view,
                            fragment.getString(R.string.password_reset_confirmation),
                            0,
                            0,
                            6
                        )
                    }
                }
                return Unit
            }
        }
    }
}
