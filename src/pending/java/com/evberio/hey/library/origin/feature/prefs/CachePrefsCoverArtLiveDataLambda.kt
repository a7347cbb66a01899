/*
 * A no-argument function that reads the string under key from LegacyPrefs and parses it as
 * CoverArt JSON with the prefs' Moshi instance.
 */
package com.evberio.hey.library.origin.feature.prefs

import com.evberio.hey.library.origin.models.CoverArt
import com.evberio.shared.library.prefs.sharedpreferences.LegacyPrefs
import timber.log.Timber

class CachePrefsCoverArtLiveDataLambda(
    private val prefs: LegacyPrefs,
    private val key: String,
) : () -> CoverArt? {
    override fun invoke(): CoverArt? =
        prefs.getString(key)?.let {
            try {
                prefs.moshi.adapter<CoverArt>(CoverArt::class.java).fromJson(it)
            } catch (e: Exception) {
                Timber.e(e, "Error deserializing String to ${CoverArt::class}")
                null
            }
        }
}
