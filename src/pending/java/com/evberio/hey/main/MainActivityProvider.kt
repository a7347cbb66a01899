/*
 * A lazy supplier bound to a MainActivity, with caseId picking what invoke returns. Cases 0 to 9
 * resolve a dependency of the matching type from Koin through the activity. Case 10 inflates a
 * MainActivityBinding from the activity's layout inflater, 11 returns the MainViewModel, and any
 * other value returns the DevToolsViewModel. The result is typed Any, so the caller must cast it
 * to the type its caseId yields.
 */
package com.evberio.hey.main

import analytics.AnalyticsTracker
import app.buildconfig.AppBuildConfig
import databinding.MainActivityBinding
import app.resources.ResourceHolder

import com.evberio.hey.library.origin.feature.actioncable.BoxSyncActionCable
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager
import com.evberio.hey.library.origin.feature.main.MainViewModel
import com.evberio.hey.library.origin.feature.notifications.TopicsNotificationChannel
import com.evberio.hey.library.origin.helpers.ShortcutHelper
import com.evberio.hey.library.origin.helpers.TimeZoneUpdater
import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import com.evberio.hey.library.origin.helpers.WebViewTypeDetector
import com.evberio.shared.feature.devtools.presentation.DevToolsViewModel

import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MainActivityProvider (
   private val activity: MainActivity,
   private val caseId: Int
    ) : () -> Any {

    override fun invoke(): Any {
        return when (caseId) {

            0 -> activity.get<AnalyticsTracker>()
            1 -> activity.get<TopicsNotificationChannel>()
            2 -> activity.get<UserAgentBuilder>()
            3 -> activity.get<ShortcutHelper>()
            4 -> activity.get<WebViewTypeDetector>()
            5 -> activity.get<ResourceHolder>()
            6 -> activity.get<TimeZoneUpdater>()
            7 -> activity.get<AppBuildConfig>()
            8 -> activity.get<BoxSyncActionCable>()
            9 -> activity.get<BoxSyncManager>()

            10 -> {
                // Each call inflates a new binding instead of reusing an earlier one.
                MainActivityBinding.inflate(activity.layoutInflater)
            }

            11 -> {
                // Scoped to the activity, so repeated calls return the same instance while its
                // view model store lives.
                activity.getViewModel<MainViewModel>()
            }

            else -> {
                // Every caseId other than 0 to 11, negatives included, returns this.
                activity.getViewModel<DevToolsViewModel>()
            }
        }
    }
}
