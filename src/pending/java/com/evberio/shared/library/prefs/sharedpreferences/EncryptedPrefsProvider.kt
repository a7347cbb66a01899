package com.evberio.shared.library.prefs.sharedpreferences

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme
import androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme
import androidx.security.crypto.MasterKey
import clog.throwableMessage
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import com.google.crypto.tink.Aead
import com.google.crypto.tink.DeterministicAead
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.daead.DeterministicAeadConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import java.security.KeyStore

/**
 * Provider for prefs and master key which can (re)create Android EncryptedSharedPreferences when required.
 */
class EncryptedPrefsProvider(val context: Context, val prefsName: String) {
    /**
     * Builds the encrypted preferences from two Tink keysets stored in the prefsName file, both
     * wrapped by the cached Android Keystore master key.
     */
    fun createPrefs(): EncryptedSharedPreferences {
        val masterKey = masterKeyCache.value
        // Names use deterministic AES-SIV, so the same name always encrypts to the same stored
        // name and can be looked up. Values use randomized AES-GCM.
        val prefKeyEncryptionScheme = PrefKeyEncryptionScheme.AES256_SIV
        val prefValueEncryptionScheme = PrefValueEncryptionScheme.AES256_GCM
        val masterKeyAlias = masterKey.keyAlias
        val keyTemplate = prefKeyEncryptionScheme.keyTemplate
        // Both configs must be registered before getPrimitive is called for the deterministic and
        // regular AEAD types.
        DeterministicAeadConfig.register()
        AeadConfig.register()
        val applicationContext = context.applicationContext
        // Both keysets sit in the prefsName file under these fixed entry names, next to the
        // encrypted entries.
        val daeadKeysetHandle =
            AndroidKeysetManager
                .Builder()
                .withKeyTemplate(keyTemplate)
                .withSharedPref(
                    applicationContext,
                    "__androidx_security_crypto_encrypted_prefs_key_keyset__",
                    prefsName,
                ).withMasterKeyUri("android-keystore://" + masterKeyAlias)
                .build()
                .keysetHandle
        val aeadKeysetHandle =
            AndroidKeysetManager
                .Builder()
                .withKeyTemplate(prefValueEncryptionScheme.keyTemplate)
                .withSharedPref(
                    applicationContext,
                    "__androidx_security_crypto_encrypted_prefs_value_keyset__",
                    prefsName,
                ).withMasterKeyUri("android-keystore://" + masterKeyAlias)
                .build()
                .keysetHandle
        val deterministicAead = daeadKeysetHandle.getPrimitive(DeterministicAead::class.java)
        val aead = aeadKeysetHandle.getPrimitive(Aead::class.java)
        return EncryptedSharedPreferences(
            prefsName,
            applicationContext.getSharedPreferences(
                prefsName,
                Context.MODE_PRIVATE,
            ),
            aead,
            deterministicAead,
        )
    }

    /**
     * Built on first use. It is replaced after a delete, so the next createPrefs builds a new key
     * rather than reusing the deleted one.
     */
    private var masterKeyCache: Lazy<MasterKey> = lazy(::createMasterKey)

    /**
     * Uses the default alias, the same one deleteEncryptedSharedPreferences removes from the
     * KeyStore.
     */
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
            // The Android keystore must be loaded with null parameters before its entries can be
            // deleted.
            keyStore.load(null)
            keyStore.deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS)
        } catch (e: Exception) {
            val message = throwableMessage("Failed to delete master key from KeyStore", e)
            ClogLogger.log(ClogLevel.E, "EncryptedPrefs", ClogTelemetry.Withhold, message.text, message.throwable)
        } finally {
            // This runs even when the keystore step threw, so the cache and the prefs file are
            // always reset. Deleting the file also drops both stored keysets.
            masterKeyCache = lazy(::createMasterKey)
            context.deleteSharedPreferences(prefsName)
        }
    }
}
