/*
 * Reads the value once on becoming active, then again on each change of its key, listening only
 * while observed.
 */
package delegates

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import com.evberio.shared.library.prefs.sharedpreferences.EncryptedPrefsStore

/** LiveData of a preference: [read] again whenever [key] changes in the store, while observed. */
class PrefWatcher<T>(private val store: EncryptedPrefsStore, private val key: String, private val read: () -> T) : LiveData<T>() {
    /**
     * Kept in a field because SharedPreferences holds its listeners weakly, and unregister needs
     * the same instance.
     */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
        if (changed == key) postValue(read())
    }

    override fun onActive() {
        value = read()
        store.getPrefs().registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() = store.getPrefs().unregisterOnSharedPreferenceChangeListener(listener)
}
