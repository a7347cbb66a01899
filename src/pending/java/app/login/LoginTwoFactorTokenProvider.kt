/*
 * Supplies the two-factor token screen's dependencies. Variant 0 looks up the shared login view
 * model by class through android.support.v4.media.a_2.s(fragment) with null extra arguments, and
 * every other variant returns the fragment itself.
 */
package app.login

import com.evberio.heyshared.feature.login.presentation.LoginSharedViewModel
import com.evberio.heyshared.feature.login.ui.LoginTwoFactorTokenProcessorFragment

import functions.NoArgFunction

/** Supplies the dependencies of [LoginTwoFactorTokenProcessorFragment]; [variant] selects which one. */
public class LoginTwoFactorTokenProvider(
    @JvmField public val fragment: LoginTwoFactorTokenProcessorFragment,
    @JvmField public val variant: Int
) : NoArgFunction {

    public override fun invoke(): Any? =
        when (variant) {
            0 -> android.support.v4.media.a_2.s(fragment).a(LoginSharedViewModel::class, null, null)
            else -> fragment
        }
}
