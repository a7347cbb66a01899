/*
 * Handles clicks on the two-factor TOTP screen by caseIndex. Case 0 submits the typed one-time
 * code, case 1 opens the built authorization URL in a custom tab, and any other index navigates to
 * the recovery-code path.
 */
package app.login

import android.view.View
import com.evberio.heyshared.feature.login.R
import com.evberio.heyshared.feature.login.ui.LoginTwoFactorTotpFragment

class LoginTwoFactorTotpClickListener(
    val fragment: LoginTwoFactorTotpFragment,
    val caseIndex: Int,
) : View.OnClickListener {
    override fun onClick(it: View) {
        when (caseIndex) {
            0 ->
                with(fragment) {
                    // An empty code field goes to validateTwoFactorCode and nothing is posted.
                    if (binding.f.text.isNullOrEmpty()) {
                        validateTwoFactorCode()
                        return@with
                    }
                    // The error is an empty string when a two-factor response exists, and the
                    // login error text when it is missing.
                    val codeValidationError = state.twoFactorResponse?.let { "" } ?: getString(R.string.login_error)
                    binding.b.error = codeValidationError
                    if (state.twoFactorResponse != null) {
                        // checkNotNull repeats the null check because state.twoFactorResponse is
                        // read again as a property, not held in a smart-castable local.
                        viewModel.postTwoFactorCredentials(
                            twoFactorResponse = checkNotNull(state.twoFactorResponse),
                            oneTimeCode = binding.f.text.toString(),
                            isRecoveryCode = false,
                        )
                        // These view changes happen only after a post has been made.
                        with(binding) {
                            h.isEnabled = false
                            g.visibility = View.VISIBLE
                        }
                    }
                }
            1 -> fragment.openInCustomTab(fragment.state.buildAuthorizationUrl())
            else ->
                fragment.navigate(
                    fragment.pathHelper.bubbleUpMenuPath(
                        path = "/native/login/recovery-code",
                    ),
                )
        }
    }
}
