/*
 * Reads the long stored under key on each invocation, passing defaultValue as fallback.
 */
package com.evberio.shared.library.prefs.sharedpreferences

internal class LongPrefReader(
	private val prefs: LegacyPrefs,
	private val key: String,
	private val defaultValue: Long
) : Function0<Long> {
  override operator fun invoke() =
				prefs.preferences.getLong(key, defaultValue)
}
