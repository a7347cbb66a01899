package prefs

import android.content.SharedPreferences

/** Reads the Beacon's stored strings, an absent one as empty. */
object PreferenceReader {
    fun getString(prefs: SharedPreferences, key: String): String = prefs.getString(key, null).orEmpty()
}
