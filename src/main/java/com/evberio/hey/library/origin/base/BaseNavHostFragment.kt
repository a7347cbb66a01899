/*
 * Turbo navigation host that creates dev-tools web views with defaults applied and takes its
 * registered activities and fragments from Koin. It also chooses where the path configuration is
 * loaded from. The bundled asset is always used, and a remote file under the stage URL is added
 * only while the local configuration setting is off. Each new session gets an offline request
 * handler bound to the current activity.
 */
package com.evberio.hey.library.origin.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.evberio.hey.library.origin.extensions.views.applyDefaults
import com.evberio.hey.library.origin.feature.offline.OfflineRequestHandler
import com.evberio.hey.library.origin.feature.main.MainViewModel
import com.evberio.shared.feature.devtools.data.HighlightWebViewsSettingRepository
import com.evberio.shared.feature.devtools.data.LocalPathConfigurationSettingRepository
import com.evberio.shared.feature.devtools.ui.DevToolsTurboWebView
import com.evberio.shared.feature.devtools.ui.bindHighlightWebViewsSetting
import dev.fenlario.turbo.config.TurboPathConfiguration
import dev.fenlario.turbo.session.TurboSessionNavHostFragment
import dev.fenlario.turbo.views.TurboWebView
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.navigation.maps.TurboRegistrations
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class BaseNavHostFragment : TurboSessionNavHostFragment(), KoinComponent {
    private val mainViewModel by viewModel<MainViewModel>()
    private val devToolsRepository by inject<HighlightWebViewsSettingRepository>()
    private val registrations by inject<TurboRegistrations>()
    private val localConfigurationRepository by inject<LocalPathConfigurationSettingRepository>()

    override fun onCreateWebView(context: Context): TurboWebView {
        return DevToolsTurboWebView(context).also { it.applyDefaults() }
    }

    override val pathConfigurationLocation: TurboPathConfiguration.Location
        get() {
            val repository = mainViewModel.repository
            // The remote configuration is only used while the local one isn't switched on
            val pathConfigurationUrl = runBlocking {
                localConfigurationRepository.observe()
                    .first()
                    .takeIf { !it.enabled }
                    ?.let { "${repository.sessionSource().stage.url}/client_configurations/android_email_v9.json" }
            }
            return TurboPathConfiguration.Location(
                assetFilePath = "json/android_email_v9.json",
                remoteFileUrl = pathConfigurationUrl
            )
        }

    /**
     * Evaluated during construction, so Koin must already be able to supply TurboRegistrations
     * when the fragment is created.
     */
    override val registeredActivities: List<KClass<out AppCompatActivity>> = registrations.activities
    override val registeredFragments: List<KClass<out Fragment>> = registrations.fragments

    init {
        // Runs after the property initializers above, so the injected repository is available
        // here.
        bindHighlightWebViewsSetting(devToolsRepository)
    }

    override fun onSessionCreated() {
        super.onSessionCreated()
        // A fresh handler is made for each created session and holds the activity it was created
        // with.
        val offlineRequestHandler =
            OfflineRequestHandler(requireActivity(), session)
        session.offlineRequestHandler = offlineRequestHandler
    }
}
