package com.evberio.hey.library.origin.feature.settings

import com.evberio.hey.library.origin.helpers.UserAgentBuilder

/**
 * Index 0 resolves a UserAgentBuilder. Any other index returns the fragment itself.
 */
class SettingsDeviceContactsProvider(private val fragment: SettingsDeviceContactsFragment, private val index: Int) : () -> Any {
    override fun invoke(): Any {
        return when (this.index) {
            0 -> android.support.v4.media.a_2.s(fragment).get(UserAgentBuilder::class, null, null)
            else -> fragment
        }
    }
}
