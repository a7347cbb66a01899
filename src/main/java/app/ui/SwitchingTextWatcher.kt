/*
 * Text watcher that acts only after each edit. Depending on kind, it hands the Editable to a
 * callback or runs the email, recovery code or two-factor code check of a login fragment.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import com.evberio.heyshared.feature.login.ui.LoginPasswordResetFragment
import com.evberio.heyshared.feature.login.ui.LoginRecoveryCodeFragment
import com.evberio.heyshared.feature.login.ui.LoginTwoFactorTotpFragment

// Routes text changes either to a callback or to one of the login fragments, selected by [kind].
internal class SwitchingTextWatcher(private val target: Any?, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            // Kind 0 treats target as a nullable callback, so a null target ignores the edit. Kind
            // 1, kind 2 and every other kind cast target directly and throw if it is not the
            // matching fragment.
            0 -> (target as ((Editable?) -> Unit)?)?.invoke(editable)
            1 -> {
                val fragment = target as LoginPasswordResetFragment
                fragment.validateEmail()
            }
            2 -> {
                val fragment = target as LoginRecoveryCodeFragment
                fragment.validateRecoveryCode()
            }
            else -> {
                val fragment = target as LoginTwoFactorTotpFragment
                fragment.validateTwoFactorCode()
            }
        }
    }
}
