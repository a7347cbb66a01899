/*
 * Supplies the login password screen's dependencies by class. Variant 0 gives the shared login
 * view model, 1 the error presenter and 2 the support-info service, each looked up through
 * android.support.v4.media.a_2.s(fragment) with null extra arguments; any other variant gives the
 * fragment itself.
 */
package app.login

import com.evberio.heyshared.feature.login.presentation.LoginSharedViewModel
import com.evberio.heyshared.feature.login.ui.LoginPasswordFragment

import errors.ErrorPresenter

import functions.NoArgFunction

import support.SupportInfoService

/** Supplies the dependencies of [LoginPasswordFragment]; [variant] selects which one. */
public class LoginPasswordProvider(
    @JvmField public val fragment: LoginPasswordFragment,
    @JvmField public val variant: Int
) : NoArgFunction {

    public override fun invoke(): Any? =
        when (variant) {
            0 -> android.support.v4.media.a_2.s(fragment).a(LoginSharedViewModel::class, null, null)
            1 -> android.support.v4.media.a_2.s(fragment).a(ErrorPresenter::class, null, null)
            2 -> android.support.v4.media.a_2.s(fragment).a(SupportInfoService::class, null, null)
            else -> fragment
        }
}
