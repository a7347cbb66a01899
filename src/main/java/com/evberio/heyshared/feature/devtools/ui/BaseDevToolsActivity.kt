/*
 * Gives DevTools activities a shared setup: subclasses supply a layout, and setUpDevTools shows
 * the DevTools view, registers a location listener on the string settings repository and watches
 * the stage setting. All four dependencies come lazily from DevToolsProvider by integer code, each
 * cast to its expected type, so a wrong binding fails on first use. A stage change seen while the
 * activity is at least STARTED resets the delegate's nav host fragments.
 */
package com.evberio.heyshared.feature.devtools.ui

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evberio.heyshared.feature.devtools.data.StageSettingRepository
import com.evberio.shared.feature.devtools.data.StringStateSettingRepository
import com.evberio.shared.feature.devtools.presentation.DevToolsViewModel
import com.evberio.shared.feature.devtools.ui.registerCurrentLocationListener
import com.evberio.shared.feature.devtools.ui.setDevToolsView
import dev.fenlario.turbo.activities.TurboActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import devtools.settings.StageSetting
import startup.LaunchSession

/**
 * The [BaseDevToolsActivity] offers common arrangement of DevTools UI.
 */
abstract class BaseDevToolsActivity : AppCompatActivity(), TurboActivity {

    /**
     * Built on first read with no locking, unlike the three lazies below, which use SYNCHRONIZED.
     */
    private val devToolsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        DevToolsProvider(DevToolsProvider.DEV_TOOLS_VIEWMODEL, this)() as DevToolsViewModel
    }

    private val settings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DevToolsProvider(DevToolsProvider.SETTING_REPOSITORY, this)() as StringStateSettingRepository
    }

    private val stageRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DevToolsProvider(DevToolsProvider.STAGE_REPOSITORY, this)() as StageSettingRepository
    }

    private val session by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DevToolsProvider(DevToolsProvider.APPLICATION_SESSION, this)() as LaunchSession
    }

    @get:LayoutRes
    abstract val layoutId: Int

    /**
     * Reading this runs the Koin lookup for LaunchSession on first access, and later reads return
     * that same instance.
     */
    val sessionProvider get() = session

    /**
     * Collection runs in lifecycleScope, so it ends when the activity is destroyed; each call
     * launches a further collector.
     */
    fun setUpDevTools() {
        setDevToolsView(layoutId, devToolsViewModel)
        registerCurrentLocationListener(settings)
        lifecycleScope.launch {
            // Collection restarts on every return to STARTED and stops below it. The stage seen
            // last outlives those restarts, so only a stage that really changed resets the nav
            // hosts, not every return of the activity.
            var shown: StageSetting? = null
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // distinctUntilChanged runs before the type filter, so only consecutive equal
                // emissions are dropped.
                stageRepository.observe()
                    .distinctUntilChanged()
                    .filterIsInstance<StageSetting>()
                    .collectLatest { stage ->
                        if (shown != null && shown != stage) delegate.resetNavHostFragments()
                        // Example: stages A, A, B, A give no reset for the first A, none for the
                        // repeat, one for B and one for the return to A.
                        shown = stage
                    }
            }
        }
    }
}
