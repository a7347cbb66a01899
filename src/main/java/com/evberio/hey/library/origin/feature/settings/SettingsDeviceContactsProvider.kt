/*
 * Supplies one of two objects on demand: index 0 resolves a UserAgentBuilder through Koin from the
 * fragment, and any other index returns the fragment itself.
 */
package com.evberio.hey.library.origin.feature.settings

import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import org.koin.android.ext.android.get

class SettingsDeviceContactsProvider(private val fragment: SettingsDeviceContactsFragment, private val index: Int) : () -> Any {
    override fun invoke(): Any {
        return when (this.index) {
            0 -> fragment.get<UserAgentBuilder>()
            else -> fragment
        }
    }
}
