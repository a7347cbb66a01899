/*
 * Property delegate for IdentityPrefsImpl. After every assignment, afterChange serializes the new
 * value with the store's Moshi and writes it under a key chosen by kind: 0 for the authentication
 * response, any other value for the identity.
 */
package com.evberio.hey.library.origin.feature.prefs

import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.heyshared.library.models.auth.Identity
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Delegates property accessor semantics and updates the preference value
 * in its associated preferences store when the property value is updated.
 */
internal class ObjectPrefDelegate<T>(
  value: T,
  private val prefs: IdentityPrefsImpl,
  private val kind: Int
) : ObservableProperty<T>(value) {

  override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {

    // kind must match the property's type, because the cast below is checked at run time; a
    // mismatch throws ClassCastException.
    when (kind) {
      0 -> {
        val editor = prefs.preferences().edit()
        editor.putString(
          IdentityPrefsImpl.AUTHENTICATION,
          prefs.moshi.adapter(AuthResponse::class.java).toJson(newValue as AuthResponse?)
        )
        // apply updates the in-memory prefs at once and writes to disk in the background, so it
        // reports no failure.
        editor.apply()
      }
      else -> {
        val editor = prefs.preferences().edit()
        editor.putString(
          IdentityPrefsImpl.IDENTITY,
          prefs.moshi.adapter(Identity::class.java).toJson(newValue as Identity?)
        )
        editor.apply()
      }
    }
  }
}
