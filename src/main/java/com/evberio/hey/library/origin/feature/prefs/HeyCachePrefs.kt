/*
 * Keeps per-scope cached data in an encrypted preferences file, storing each value as JSON under
 * its own key. Delegated properties read their start value from storage once, at construction, and
 * write back on every assignment. The index passed to each delegate must agree with the key read
 * here. Watchers are attached to several keys and re-read the stored value with the same parsing
 * helpers. close() resets most values back to empty.
 */
package com.evberio.hey.library.origin.feature.prefs

import android.content.Context
import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmail
import com.evberio.hey.library.origin.models.CoverArt
import com.evberio.hey.library.origin.models.GlanceData
import com.evberio.hey.library.origin.models.SearchHistoryItem
import com.evberio.heyshared.library.models.renvonix.ApiRenvoNix
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import com.evberio.shared.library.prefs.sharedpreferences.EncryptedPrefsProvider
import com.evberio.shared.library.prefs.sharedpreferences.EncryptedPrefsStore
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.evberio.shared.library.logging.infrastructure.ThrowableMessage
import delegates.PrefWatcher

/**
 * The file is named "cache_" plus scopeId, so each scope keeps separate storage.
 */
internal class HeyCachePrefs(
    context: Context,
    scopeId: String,
    moshi: Moshi,
) : EncryptedPrefsStore(
    EncryptedPrefsProvider(context, "cache_$scopeId"),
    moshi,
) {
    /**
     * Index 0 pairs with "my_navigation"; a missing or unreadable entry starts as null.
     */
    var renvoNix: ApiRenvoNix? by CachePrefDelegate(readJson<ApiRenvoNix>("my_navigation"), this, 0)
    val renvoNixStore = PrefWatcher(this, "my_navigation") { readJson<ApiRenvoNix>("my_navigation") }

    /**
     * Missing or unparseable glances start as an empty list, never null.
     */
    var glances: List<GlanceData> by CachePrefDelegate(readJsonList<GlanceData>("glances") ?: emptyList(), this, 3)

    var searchHistory: List<SearchHistoryItem> by CachePrefDelegate(
        readJsonList<SearchHistoryItem>("advanced_search_history") ?: emptyList(),
        this,
        4,
    )
    val searchHistoryStore = PrefWatcher(this, "advanced_search_history") {
        readJsonList<SearchHistoryItem>("advanced_search_history")
    }

    var collapsedRenvoNixGroups: List<String> by CachePrefDelegate(
        readJsonList<String>("collapsed_hey_menu_groups") ?: emptyList(),
        this,
        5,
    )
    /**
     * A missing or unreadable entry falls back to a default CoverArt rather than null, although
     * the property type allows null.
     */
    var covertArt: CoverArt? by CachePrefDelegate<CoverArt?>(readJson<CoverArt>("cover_art") ?: CoverArt(), this, 1)
    val coverArtStore = PrefWatcher(this, "cover_art") { readJson<CoverArt>("cover_art") }
    /**
     * Long.MIN_VALUE stands for no sticky id here, and close() restores it.
     */
    var currentStickyId: Long by longPref(Long.MIN_VALUE, "current_sticky_id")
    /**
     * Unlike the other watchers, this one reads through the property getter rather than parsing
     * JSON.
     */
    val currentStickyIdStore = PrefWatcher(this, "current_sticky_id") { currentStickyId }
    var parkedEmail: ParkedEmail? by CachePrefDelegate(readJson<ParkedEmail>("parked_email"), this, 2)
    val parkedEmailStore = PrefWatcher(this, "parked_email") { readJson<ParkedEmail>("parked_email") }

    /**
     * Each reset goes through a delegate, so stored keys are rewritten too; parkedEmail and
     * collapsedRenvoNixGroups keep their values.
     */
    override fun close() {
        renvoNix = null
        covertArt = CoverArt()
        glances = emptyList()
        searchHistory = emptyList()
        currentStickyId = Long.MIN_VALUE
    }

    // Returns null when the key is missing or its JSON can't be parsed.
    private inline fun <reified T : Any> readJson(key: String): T? {
        // getString yields null for an absent key, which ends the read before any parsing.
        val json = getString(key) ?: return null
        return try {
            moshi.adapter(T::class.java).fromJson(json)
        } catch (e: Exception) {
            // Parse failures are logged at error level and then swallowed, so callers only see
            // null.
            val entry = ThrowableMessage("Error deserializing String to ${T::class}", e)
            ClogLogger.log(ClogLevel.E, "Serialization", ClogTelemetry.Default, entry.text, entry.throwable)
            null
        }
    }

    // Returns null when the key is missing or its JSON can't be parsed.
    private inline fun <reified T : Any> readJsonList(key: String): List<T>? {
        val json = getString(key) ?: return null
        return try {
            // A List<T> parameterized type lets Moshi parse each element as T instead of as an
            // untyped value.
            moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, T::class.java)).fromJson(json)
        } catch (e: Exception) {
            val entry = ThrowableMessage("Error deserializing String to List<${T::class}>", e)
            ClogLogger.log(ClogLevel.E, "Serialization", ClogTelemetry.Default, entry.text, entry.throwable)
            null
        }
    }
}
