/*
 * Runs one settings action on the given SettingsFragment, chosen by actionId. Most ids open a page
 * through fragment.navigate, either with a fixed absolute address or with a path turned into a URL
 * by the fragment's navigator. The other ids configure the beacon, enqueue a one-off offline sync
 * and then go back, or open the system notification settings for this app. The chosen call's
 * result is returned as Any.
 */
package com.evberio.hey.library.origin.feature.settings

import android.content.Intent
import android.provider.Settings

class SettingsNavAction(
    val fragment: SettingsFragment,
    val actionId: Int
) : () -> Any {
    override fun invoke(): Any {
        // Any id outside 0..10, negatives included, falls to the offline settings page.
        when (actionId) {
            0 -> return fragment.navigate("https://mail.example/new/android/")
            1 -> return fragment.navigate(fragment.navigator.buildUrl("/my/auto_responders"))
            2 -> return fragment.navigate(fragment.navigator.buildUrl("/accounts"))
            3 -> {
                fragment.beaconViewModel.configureBeacon()
                // Unit is returned explicitly because this branch has no call whose result could
                // stand in for Any.
                return Unit
            }
            4 -> {
                // The sync is enqueued before navigating back, so it is requested even though the
                // screen then closes.
                fragment.offlineSyncManager.enqueueOneOffSync()
                return fragment.navigateBack()
            }
            5 -> return fragment.navigate("https://mail.example/faqs/#will-it-work-on-my-android-device")
            6 -> return fragment.navigate("https://mail.example/policies/privacy/")
            7 -> return fragment.navigate("https://play.google.com/store/apps/details?id=com.evberio.hey")
            8 -> {
                // Resolves the lazily injected helper before opening the system settings
                fragment.userAgentBuilder
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    // context is null when the fragment is not attached, and then the package
                    // extra is null too.
                    putExtra(Settings.EXTRA_APP_PACKAGE, fragment.context?.packageName)
                }
                return fragment.startActivity(intent)
            }
            9 -> return fragment.navigate(fragment.navigator.buildUrl("/native/settings/swipe"))
            10 -> return fragment.navigate(fragment.navigator.buildUrl("/native/settings/contacts"))
            else -> return fragment.navigate(fragment.navigator.buildUrl("/native/settings/offline"))
        }
    }
}
