/*
 * A no-argument function that reads the string stored under key in LegacyPrefs and parses it as
 * SwipeAction JSON with the Moshi instance held by those prefs.
 */
package com.evberio.hey.library.origin.feature.prefs

import com.evberio.hey.library.origin.helpers.SwipeAction
import com.evberio.shared.library.prefs.sharedpreferences.LegacyPrefs
import timber.log.Timber

class PersistentPrefsSwipeActionLiveDataLambda2(
    private val prefs: LegacyPrefs,
    private val key: String,
) : () -> SwipeAction? {
    override fun invoke(): SwipeAction? {
        return prefs.getString(key)?.let {
            try {
                prefs.moshi.adapter<SwipeAction>(SwipeAction::class.java).fromJson(it)
            } catch (e: Exception) {
                Timber.e(e, "Error deserializing String to ${SwipeAction::class}")
                null
            }
        }
    }
}
