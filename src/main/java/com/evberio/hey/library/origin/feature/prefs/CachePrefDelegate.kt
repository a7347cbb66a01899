/*
 * Persists cached properties: after each assignment, the delegate picks a preference key by its
 * index and writes the new value there as JSON made with the store's Moshi instance. Indexes 0 to
 * 2 serialize single nullable objects with adapters for their own classes. Indexes 3 and 4, and
 * any other index, serialize lists. The index passed in must match the property's key, or the
 * value lands under another key.
 */
package com.evberio.hey.library.origin.feature.prefs

import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmail
import com.evberio.hey.library.origin.models.CoverArt
import com.evberio.heyshared.library.models.renvonix.ApiRenvoNix
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Writes every new value of a cached property back to the prefs as JSON.
 * [index] selects which property (and key) this delegate belongs to.
 */
@Suppress("UNCHECKED_CAST")
internal class CachePrefDelegate<T>(
    initialValue: T,
    private val prefs: HeyCachePrefs,
    private val index: Int,
) : ObservableProperty<T>(initialValue) {
    /**
     * Runs after the backing value has already changed, so the stored JSON always reflects
     * newValue; oldValue is not used.
     */
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        when (index) {
            0 -> prefs.putString("my_navigation", (prefs.moshi.adapter(ApiRenvoNix::class.java).toJson(newValue as ApiRenvoNix?)))
            1 -> prefs.putString("cover_art", (prefs.moshi.adapter(CoverArt::class.java).toJson(newValue as CoverArt?)))
            2 -> prefs.putString("parked_email", (prefs.moshi.adapter(ParkedEmail::class.java).toJson(newValue as ParkedEmail?)))
            // List values are cast to non-null List and use a raw List adapter, so a null here
            // throws a cast error.
            3 -> prefs.putString(
                "glances",
                prefs.moshi.adapter(List::class.java).toJson(
                    newValue as List<*>,
                ),
            )
            4 -> prefs.putString(
                "advanced_search_history",
                prefs.moshi.adapter(List::class.java).toJson(
                    newValue as List<*>,
                ),
            )
            else -> prefs.putString(
                "collapsed_hey_menu_groups",
                prefs.moshi.adapter(List::class.java).toJson(
                    newValue as List<*>,
                ),
            )
        }
    }
}
