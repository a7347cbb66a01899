package com.evberio.shared.feature.devtools.ui

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import com.evberio.shared.feature.devtools.data.StringStateSettingRepository
import com.evberio.shared.feature.devtools.presentation.DevToolsViewModel
import dev.fenlario.navigation.activities.FenlarioActivity
import dev.fenlario.turbo.activities.TurboActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.settings.CurrentLocationSetting

/**
 * Extension functions for AppCompatActivity that integrate the DevTools into existing activities.
 */

/**
 * Display the devtools if dev mode is enabled for the activity
 */
fun AppCompatActivity.setDevToolsView(
    containerResId : Int,
    devToolsViewModel: DevToolsViewModel
) {

    lifecycleScope.launch {
        // Collection stops when the activity drops below STARTED and restarts on the next start,
        // so the latest state is applied again each time the activity becomes visible.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // collectLatest cancels handling of an older state once a newer one arrives.
            devToolsViewModel.state.collectLatest { state ->
                val decorView = findViewById<ViewGroup>(containerResId)
                if (state.enabled) {
                    // Respond to devmode being enabled by showing the dev tools view if its not already shown
                    decorView?.addDevToolsView(devToolsViewModel)
                } else {
                    // If the devmode is being disabled then remove the devmode overlay
                    decorView?.findViewWithTag<View>(DEV_TOOLS_VIEW_TAG)?.let {
                        decorView.removeView(it)
                    }
                }
            }
        }
    }
}

/**
 * Add the devtools overlay to this view group unless it is already present
 */
private fun ViewGroup.addDevToolsView(devToolsViewModel: DevToolsViewModel) {
    // The tag check keeps repeated enabled states, which arrive again on every restart, from
    // stacking a second overlay.
    if (findViewWithTag<View>(DEV_TOOLS_VIEW_TAG) == null) {
        val composeView = ComposeView(context).apply {
            tag = DEV_TOOLS_VIEW_TAG
            // The highest elevation draws the overlay above every other child of the container.
            z = Float.MAX_VALUE
            setContent {
                DevToolsScreen(
                    devToolsViewModel = devToolsViewModel,
                    onShowPanel = devToolsViewModel::onShowPanel,
                    onDisableDevMode = devToolsViewModel::onDisableDevMode,
                    onNotifyIntroShown = devToolsViewModel::onNotifyIntroShown,
                    onNotifyActivityRecreated = devToolsViewModel::onNotifyActivityRecreated,
                    onPanelDrag = devToolsViewModel::onPanelDrag
                )
            }
        }
        addView(
            composeView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }
}


/**
 * Start listening for location changes so the devtools know the current location
 */
fun AppCompatActivity.registerCurrentLocationListener(currentLocationRepository: StringStateSettingRepository) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The controller is looked up again on each restart; other activity types get null, so
            // nothing is collected for them.
            val navController: NavController? = when (val activity = this@registerCurrentLocationListener) {
                // Fenlario activities expose their nav host through the current navigator
                is FenlarioActivity -> activity.delegate.currentNavigator?.host?.navController

                // Activities derived from TurboActivity expose the nav host of the current session directly
                is TurboActivity -> activity.delegate.currentSessionNavHostFragment.navController

                else -> null
            }

            // Respond to a new location loading to update the dev tools with the current location
            navController?.currentBackStackEntryFlow?.collectLatest { backStackEntry ->
                val location = backStackEntry.arguments?.getString("location") ?: ""
                // A back stack entry without a location argument is recorded as an empty string.
                currentLocationRepository.update(CurrentLocationSetting(location))
            }
        }
    }
}


/**
 * Adding and removing both find the overlay by this tag.
 */
private const val DEV_TOOLS_VIEW_TAG = "com.evberio.shared.feature.devtools.ui.DevToolsView.Tag"
