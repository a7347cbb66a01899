package storage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import devtools.settings.ServerEnvironment
import devtools.settings.StageSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.contextual
import kotlinx.serialization.serializer

/** A preferences store whose values are kept as JSON strings under their keys. */
abstract class BaseDataStore {
    abstract val dataStore: DataStore<Preferences>

    /** Stored stages are written by name through their own serializer. */
    val json = Json {
        serializersModule = SerializersModule { contextual(ServerEnvironment::class, StageSerializer.serializer()) }
    }

    /** The value stored under [key], or [default] when none is, on every change of the store. */
    inline fun <reified T> readObject(key: String, default: T): Flow<T> =
        dataStore.data.map { readObject(it, key, default) }

    inline fun <reified T> readObject(prefs: Preferences, key: String, default: T): T =
        prefs[stringPreferencesKey(key)]?.let { json.decodeFromString(json.serializersModule.serializer<T>(), it) } ?: default

    /** The string stored under [key], or an empty one. */
    fun readString(prefs: Preferences, key: String): String = readObject(prefs, key, "")

    /** Stores [value] under [key]; a failed write is logged, not thrown. */
    suspend inline fun <reified T> saveObject(key: String, value: T) {
        try {
            val encoded = json.encodeToString(json.serializersModule.serializer<T>(), value)
            dataStore.edit { it[stringPreferencesKey(key)] = encoded }
        } catch (e: Exception) {
            ClogLogger.e(this, e, "Save object error")
        }
    }
}
