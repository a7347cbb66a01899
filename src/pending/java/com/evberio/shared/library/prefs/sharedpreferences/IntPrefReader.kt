/*
 * Reads the int stored under key on each invocation, passing defaultValue as fallback.
 */
package com.evberio.shared.library.prefs.sharedpreferences

internal class IntPrefReader(
	private val prefs: LegacyPrefs,
	private val key: String,
	private val defaultValue: Int
) : Function0<Int> {
  override operator fun invoke() =
				prefs.preferences.getInt(key, defaultValue)
}
