/*
 * Property delegate for PersistentPrefs. After each assignment it writes the new value with
 * prefs.putString under a key chosen by kind: 0 writes the left swipe action as JSON, 1 the right
 * swipe action as JSON, 2 the identity scopes as a JSON list, and any other kind the install id as
 * a raw string.
 */
package com.evberio.hey.library.origin.feature.prefs

import com.evberio.hey.library.origin.helpers.SwipeAction
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// Writes the new value to the preference selected by kind whenever the property changes.
internal class PrefDelegate<T>(value: T, private val prefs: PersistentPrefs, private val kind: Int) :
  ObservableProperty<T>(value) {

  override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {

    when (kind) {
      0 -> prefs.putString(PersistentPrefs.LEFT_SWIPE_ACTION, prefs.moshi.adapter(SwipeAction::class.java).toJson(newValue as SwipeAction?))
      1 -> prefs.putString(PersistentPrefs.RIGHT_SWIPE_ACTION, prefs.moshi.adapter(SwipeAction::class.java).toJson(newValue as SwipeAction?))
      // The raw List adapter writes the Int list as a JSON array, which read(IDENTITY_SCOPES, ...)
      // in PersistentPrefs loads back.
      2 -> {
        prefs.putString(
          PersistentPrefs.IDENTITY_SCOPES,
          prefs.moshi.adapter(List::class.java).toJson(newValue as List<*>?)
        )
      }
      else -> {
        // Stored without JSON so the plain getString read in PersistentPrefs matches it; a reset
        // passes null here.
        prefs.putString(PersistentPrefs.INSTALL_ID, newValue as String?)
      }
    }
  }
}
