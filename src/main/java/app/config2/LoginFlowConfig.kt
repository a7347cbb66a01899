/*
 * Groups one activity class and six fragment classes for the login screens into a single
 * TurboRegistrations value. It is held in a singleton object, so every reader shares the same
 * instance. The lists hold class references only, so nothing is created here.
 */
package app.config2

import app.navigation.maps.TurboRegistrations
import com.evberio.heyshared.feature.login.ui.LoginPasswordFragment
import com.evberio.heyshared.feature.login.ui.LoginPasswordResetFragment
import com.evberio.heyshared.feature.login.ui.LoginRecoveryCodeFragment
import com.evberio.heyshared.feature.login.ui.LoginTwoFactorTokenProcessorFragment
import com.evberio.heyshared.feature.login.ui.LoginTwoFactorTotpFragment
import com.evberio.heyshared.feature.login.ui.StartActivity
import com.evberio.heyshared.feature.login.ui.StartLandingFragment

object LoginFlowConfig {
    val loginFlow = TurboRegistrations(
        activities = listOf(
            StartActivity::class
        ),
        fragments = listOf(
            StartLandingFragment::class,
            LoginPasswordFragment::class,
            LoginPasswordResetFragment::class,
            LoginTwoFactorTotpFragment::class,
            LoginTwoFactorTokenProcessorFragment::class,
            LoginRecoveryCodeFragment::class
        )
    )
}
