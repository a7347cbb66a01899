/*
 * Builds Android EncryptedSharedPreferences for one file, wrapped by a master key that is built
 * lazily on the first createPrefs call. deleteEncryptedSharedPreferences drops the default-alias
 * key from the Android KeyStore, resets that lazy cache and deletes the file. After that, a later
 * createPrefs starts with a new key and no entries.
 */
package com.evberio.shared.library.prefs.sharedpreferences

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme
import androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme
import androidx.security.crypto.MasterKey
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import com.evberio.shared.library.logging.infrastructure.ThrowableMessage
import java.security.KeyStore

/**
 * Provider for prefs and master key which can (re)create Android EncryptedSharedPreferences when required.
 */
class EncryptedPrefsProvider(val context: Context, val prefsName: String) {
    fun createPrefs(): EncryptedSharedPreferences {
        val masterKey = masterKeyCache.value
        // SIV is deterministic, so the same preference name always encrypts to the same stored key
        // and can be found again.
        val prefKeyEncryptionScheme = PrefKeyEncryptionScheme.AES256_SIV
        val prefValueEncryptionScheme = PrefValueEncryptionScheme.AES256_GCM
        // EncryptedSharedPreferences.create keeps both Tink keysets in the prefsName file, wrapped
        // by the master key, next to the encrypted entries.
        return EncryptedSharedPreferences.create(
            context.applicationContext,
            prefsName,
            masterKey,
            prefKeyEncryptionScheme,
            prefValueEncryptionScheme,
        ) as EncryptedSharedPreferences
    }

    /**
     * It is a var so the delete path can replace it; the default lazy is synchronized, so
     * concurrent first reads build one key.
     */
    private var masterKeyCache: Lazy<MasterKey> = lazy(::createMasterKey)

    private fun createMasterKey(): MasterKey {
        val masterKeyBuilder =
            MasterKey.Builder(context, MasterKey.DEFAULT_MASTER_KEY_ALIAS).apply {
                setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            }
        return masterKeyBuilder.build()
    }

    /**
     * Delete the master key from the Android KeyStore and remove the stored preferences.
     */
    fun deleteEncryptedSharedPreferences() {
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            // The alias is the library default, so any other encrypted prefs built on it lose
            // their key too.
            keyStore.deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS)
        } catch (e: Exception) {
            val message = ThrowableMessage("Failed to delete master key from KeyStore", e)
            ClogLogger.log(ClogLevel.E, "EncryptedPrefs", ClogTelemetry.Withhold, message.text, message.throwable)
        } finally {
            // This runs even when the key deletion threw, so the cache and the file are reset
            // after a logged failure as well.
            masterKeyCache = lazy(::createMasterKey)
            context.deleteSharedPreferences(prefsName)
        }
    }
}
