/*
 * Runs a support action for the login password screen. Variant 0 shows the support info, and any
 * other variant opens the help FAQ page through the fragment's navigate.
 */
package app.login

import com.evberio.heyshared.feature.login.ui.LoginPasswordFragment

import core.LazyValue

import functions.NoArgFunction

import support.SupportInfoService

import supportinfo.SupportInfoServiceImpl

/** Support-info actions of [LoginPasswordFragment]; [variant] selects the action. */
public class LoginPasswordAction(
    @JvmField public val fragment: LoginPasswordFragment,
    @JvmField public val variant: Int
) : NoArgFunction {

    public override fun invoke(): Any? {
        when (variant) {
            0 -> {
                val service = (fragment.presentationSupportInfoService as LazyValue).value as SupportInfoService
                val context = fragment.context
                val session = fragment.session
                // The callback is a variant-1 action, so the support-info flow can hand off to the
                // FAQ page.
                val callback = LoginPasswordAction(fragment, 1)
                (service as SupportInfoServiceImpl).showSupportInfo(context, session, callback)
                return Unit
            }
            else -> {
                fragment.navigate("https://help.example/faqs/#android-support")
                return Unit
            }
        }
    }
}
