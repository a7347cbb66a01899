/*
 * Supplies StartActivity dependencies by caseIndex. Cases 0 to 3 fetch the link resolver,
 * authorization URL builder, AppServices and AppBuildConfig from Koin. Any other index returns the
 * LoginViewModelKoinHolder view model through getViewModel, which uses the activity as the view
 * model owner.
 */
package app.login

import com.evberio.heyshared.feature.login.presentation.LoginViewModelKoinHolder
import com.evberio.heyshared.feature.login.presentation.OAuthAuthorizationUrlBuilder
import com.evberio.heyshared.feature.login.ui.StartActivity
import g7.AppServices
import app.buildconfig.AppBuildConfig
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.navigation.maps.LinkResolver

class StartActivityProvider(val activity: StartActivity, val caseIndex: Int) : () -> Any {
    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> activity.get<LinkResolver>()
            1 -> activity.get<OAuthAuthorizationUrlBuilder>()
            2 -> activity.get<AppServices>()
            3 -> activity.get<AppBuildConfig>()
            else -> activity.getViewModel<LoginViewModelKoinHolder>()
        }
    }
}
