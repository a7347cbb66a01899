/*
 * Supplies the recovery-code screen's dependencies. Variant 0 gives the shared login view model
 * and 1 the error presenter, both looked up by class through
 * android.support.v4.media.a_2.s(fragment) with null extra arguments; variant 2 and every other
 * value return the fragment itself.
 */
package app.login

import com.evberio.heyshared.feature.login.presentation.LoginSharedViewModel
import com.evberio.heyshared.feature.login.ui.LoginRecoveryCodeFragment

import errors.ErrorPresenter

import functions.NoArgFunction

/** Supplies the dependencies of [LoginRecoveryCodeFragment]; [variant] selects which one. */
public class LoginRecoveryCodeProvider(
    @JvmField public val fragment: LoginRecoveryCodeFragment,
    @JvmField public val variant: Int
) : NoArgFunction {

    public override fun invoke(): Any? =
        when (variant) {
            0 -> android.support.v4.media.a_2.s(fragment).a(LoginSharedViewModel::class, null, null)
            1 -> android.support.v4.media.a_2.s(fragment).a(ErrorPresenter::class, null, null)
            2 -> fragment
            else -> fragment
        }
}
