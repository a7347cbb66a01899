package delegates

import com.evberio.shared.library.prefs.sharedpreferences.EncryptedPrefsStore
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * A preference property: reads start from [value], and each write is stored under [key] in the
 * store's plain preferences, as a Boolean (kind 0), a Long (kind 1) or an Int (any other kind).
 */
class PrefDelegate<T>(value: T, private val store: EncryptedPrefsStore, private val key: String, private val kind: Int) :
    ObservableProperty<T>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        val editor = store.getPrefs().edit()
        when (kind) {
            0 -> editor.putBoolean(key, newValue as Boolean)
            1 -> editor.putLong(key, newValue as Long)
            else -> editor.putInt(key, newValue as Int)
        }
        editor.apply()
    }
}
