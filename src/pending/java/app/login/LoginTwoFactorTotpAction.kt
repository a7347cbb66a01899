/*
 * Dispatches by caseIndex: case 0 shows support info for the fragment's session and passes a case
 * 1 action as the follow-up, which navigates to a fixed FAQ page.
 */
package app.login

import com.evberio.heyshared.feature.login.ui.LoginTwoFactorTotpFragment

class LoginTwoFactorTotpAction(
    val fragment: LoginTwoFactorTotpFragment,
    val caseIndex: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> fragment.supportInfoHolder.showSupportInfo(
                fragment.context,
                fragment.session,
                LoginTwoFactorTotpAction(fragment, 1),
            )
            else -> fragment.navigate("https://app.example/faqs/#will-it-work-on-my-android-device")
        }
        // Returns Unit in every case so the class fits the () -> Any type.
        return Unit
    }
}
