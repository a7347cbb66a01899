/*
 * A no-argument function that reads the string stored under key in LegacyPrefs and parses it as
 * ParkedEmail JSON with the Moshi instance held by those prefs.
 */
package com.evberio.hey.library.origin.feature.prefs

import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmail
import com.evberio.shared.library.prefs.sharedpreferences.LegacyPrefs
import timber.log.Timber

class CachePrefsParkedEmailLiveDataLambda(
    private val prefs: LegacyPrefs,
    private val key: String,
) : () -> ParkedEmail? {
    override fun invoke(): ParkedEmail? {
        return prefs.getString(key)?.let {
            try {
                prefs.moshi.adapter<ParkedEmail>(ParkedEmail::class.java).fromJson(it)
            } catch (e: Exception) {
                Timber.e(e, "Error deserializing String to ${ParkedEmail::class}")
                null
            }
        }
    }
}
