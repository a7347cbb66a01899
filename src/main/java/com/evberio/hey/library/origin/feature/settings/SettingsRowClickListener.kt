/*
 * Handles a row click according to an action code: 1 opens the system app details screen for this
 * package, 0 asks for contacts permission and then refreshes the permission state, and any other
 * value opens the add-identity flow. Codes 0 and 1 need a SettingsDeviceContactsFragment and every
 * other code needs a SettingsLinkAccountFragment, otherwise the cast throws.
 */
package com.evberio.hey.library.origin.feature.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import app.navigation.maps.LinkResolver
import org.koin.android.ext.android.get

import com.evberio.hey.library.origin.feature.natives.NativeFragment

class SettingsRowClickListener(
    private val fragment: NativeFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (this.action) {
            1 -> with(this.fragment as SettingsDeviceContactsFragment) {
                startActivity(
                    Intent(
                        "android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.fromParts("package", requireContext().packageName, null)
                    )
                )
            }
            0 -> with(this.fragment as SettingsDeviceContactsFragment) {
                permissionRequest.requestContactsPermission { refreshPermissionState() }
            }
            else -> with(this.fragment as SettingsLinkAccountFragment) {
                val location = get<LinkResolver>().buildUrl("/activity/start")
                navigate(location, bundle = bundleOf("add_identity" to true))
                // The current activity is finished right after navigating, so the user cannot go
                // back to it.
                activity?.finish()
            }
        }
    }
}
