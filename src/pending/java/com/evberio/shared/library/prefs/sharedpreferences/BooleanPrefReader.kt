/*
 * Reads the boolean stored under key on each invocation, passing defaultValue as the fallback.
 */
package com.evberio.shared.library.prefs.sharedpreferences

internal class BooleanPrefReader(
	private val prefs: LegacyPrefs,
	private val key: String,
	private val defaultValue: Boolean
) : Function0<Boolean> {
  override operator fun invoke() =
				prefs.preferences.getBoolean(key, defaultValue)
}
