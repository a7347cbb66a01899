/*
 * A no-argument function that reads the string under key from LegacyPrefs and parses it as a JSON
 * array of SearchHistoryItem, using the prefs' Moshi instance.
 */
package com.evberio.hey.library.origin.feature.prefs

import com.evberio.hey.library.origin.models.SearchHistoryItem
import com.evberio.shared.library.prefs.sharedpreferences.LegacyPrefs
import com.squareup.moshi.Types
import timber.log.Timber

class CachePrefsSearchHistoryListLiveDataLambda(
    private val prefs: LegacyPrefs,
    private val key: String,
) : () -> List<SearchHistoryItem>? {
    override fun invoke(): List<SearchHistoryItem>? {
        return prefs.getString(key)?.let { string ->
            try {
                // The list's element type is erased at runtime, so the full
                // List<SearchHistoryItem> type is built here to let Moshi decode each element as
                // SearchHistoryItem.
                val type = Types.newParameterizedType(
                    List::class.java,
                    SearchHistoryItem::class.java
                )
                prefs.moshi.adapter<List<SearchHistoryItem>>(type).fromJson(string)
            } catch (e: Exception) {
                Timber.e(e, "Error deserializing String to List<${SearchHistoryItem::class}>")
                null
            }
        }
    }
}
