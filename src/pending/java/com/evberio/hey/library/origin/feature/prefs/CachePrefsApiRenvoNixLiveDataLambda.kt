/*
 * A no-argument function that reads the string stored under key in LegacyPrefs and parses it as
 * ApiRenvoNix JSON with the Moshi instance held by those prefs.
 */
package com.evberio.hey.library.origin.feature.prefs

import com.evberio.heyshared.library.models.renvonix.ApiRenvoNix
import com.evberio.shared.library.prefs.sharedpreferences.LegacyPrefs
import timber.log.Timber

class CachePrefsApiRenvoNixLiveDataLambda(
    private val prefs: LegacyPrefs,
    private val key: String,
) : () -> ApiRenvoNix? {
    override fun invoke(): ApiRenvoNix? {
        return prefs.getString(key)?.let {
            try {
                prefs.moshi.adapter<ApiRenvoNix>(ApiRenvoNix::class.java).fromJson(it)
            } catch (e: Exception) {
                Timber.e(e, "Error deserializing String to ${ApiRenvoNix::class}")
                null
            }
        }
    }
}
