/*
 * Supplies the password-reset screen's dependencies by class. Variant 0 gives the shared login
 * view model and 1 the error presenter, both looked up through
 * android.support.v4.media.a_2.s(fragment) with null extra arguments; any other variant returns
 * the fragment.
 */
package app.login

import com.evberio.heyshared.feature.login.presentation.LoginSharedViewModel
import com.evberio.heyshared.feature.login.ui.LoginPasswordResetFragment

import errors.ErrorPresenter

import functions.NoArgFunction

/** Supplies the dependencies of [LoginPasswordResetFragment]; [variant] selects which one. */
public class LoginPasswordResetProvider(
    @JvmField public val fragment: LoginPasswordResetFragment,
    @JvmField public val variant: Int
) : NoArgFunction {

    public override fun invoke(): Any? =
        when (variant) {
            0 -> android.support.v4.media.a_2.s(fragment).a(LoginSharedViewModel::class, null, null)
            1 -> android.support.v4.media.a_2.s(fragment).a(ErrorPresenter::class, null, null)
            else -> fragment
        }
}
