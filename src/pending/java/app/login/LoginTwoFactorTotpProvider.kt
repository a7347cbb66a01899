/*
 * Supplies dependencies to the TOTP fragment by caseIndex. Cases 0 to 2 fetch the authorization
 * URL builder, app session and support info holder from Koin, and any other index returns the
 * fragment itself.
 */
package app.login

import com.evberio.heyshared.feature.login.presentation.OAuthAuthorizationUrlBuilder
import com.evberio.heyshared.feature.login.ui.LoginTwoFactorTotpFragment
import m8.AppSession
import org.koin.android.ext.android.get
import x9.SupportInfoHolder

class LoginTwoFactorTotpProvider(
    val fragment: LoginTwoFactorTotpFragment,
    val caseIndex: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> fragment.get<OAuthAuthorizationUrlBuilder>()
            1 -> fragment.get<AppSession>()
            2 -> fragment.get<SupportInfoHolder>()
            else -> fragment
        }
    }
}
