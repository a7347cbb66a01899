package drafts

import android.content.SharedPreferences
import org.json.JSONObject

/**
 * The unsent replies the customer left, by conversation id, kept in the Beacon's preferences.
 */
class DraftStore(private val preferences: SharedPreferences) {

    fun load(): MutableMap<String, String> {
        val json = JSONObject(preferences.getString(KEY, null) ?: "{}")
        return json.keys().asSequence().associateWith { json.getString(it) }.toMutableMap()
    }

    fun save(drafts: Map<String, String>) {
        preferences.edit().putString(KEY, JSONObject(drafts).toString()).apply()
    }

    private companion object {
        const val KEY = "com.melvinia.beacon.REPLY_DRAFTS"
    }
}
