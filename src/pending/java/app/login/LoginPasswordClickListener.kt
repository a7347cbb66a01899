/*
 * Handles the controls of the login password screen. Variant 0 submits the credentials, 1 opens
 * the password-reset route, and any other variant runs the back step, guarded by a check on the
 * activity's back dispatcher.
 */
package app.login

import android.view.View

import com.evberio.heyshared.feature.login.ui.LoginPasswordFragment
import com.evberio.heyshared.feature.login.ui.base.LoginBaseFragment

/** Click handlers of [LoginPasswordFragment]; [variant] selects the clicked control. */
public class LoginPasswordClickListener(
    @JvmField public val fragment: LoginPasswordFragment,
    @JvmField public val variant: Int
) : View.OnClickListener {

    public override fun onClick(view: View) {
        when (variant) {
            0 -> {
                // logs in when the e-mail is valid and both fields are filled, else shows the field errors
                if (fragment.getViewModel().validateEmail(fragment.requireBinding().emailInput.text)) {
                    val email = fragment.requireBinding().emailInput.text
                    if (!email.isNullOrEmpty()) {
                        val password = fragment.requireBinding().passwordInput.text
                        if (!password.isNullOrEmpty()) {
                            fragment.getViewModel().postCredentials(
                                fragment.requireBinding().emailInput.text.toString(),
                                fragment.requireBinding().passwordInput.text.toString()
                            )
                            // Disabling the button and showing progress blocks a second submit.
                            // LoginPasswordListener's error branches undo both when the request
                            // fails.
                            fragment.requireBinding().loginButton.isEnabled = false
                            fragment.requireBinding().progress.visibility = View.VISIBLE
                            return
                        }
                    }
                }
                // Both validators run after any failed check, so each field shows its own state
                // even when only one is at fault.
                fragment.validateEmail()
                fragment.validatePassword()
            }
            1 -> {
                val baseFragment: LoginBaseFragment = fragment
                // The relative route is passed through the base fragment's pathHelper().urlFor
                // before navigating, as the other login routes are.
                baseFragment.navigate(baseFragment.pathHelper().urlFor("/native/login/password/reset"))
            }
            else -> {
                if (fragment.requireActivity().onBackPressedDispatcher.g) {
                    fragment.requireActivity().onBackPressedDispatcher.d()
                }
            }
        }
    }
}
