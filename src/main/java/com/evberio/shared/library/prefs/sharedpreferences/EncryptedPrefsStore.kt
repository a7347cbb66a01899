package com.evberio.shared.library.prefs.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import com.evberio.shared.library.logging.infrastructure.ThrowableMessage
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry
import com.squareup.moshi.Moshi
import delegates.PrefDelegate
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * To add an EncryptedPrefsStore to Origin, you should extend this class.
 */
abstract class EncryptedPrefsStore(
    val provider: EncryptedPrefsProvider,
    val moshi: Moshi,
) {
    /**
     * Create the encrypted preferences; if that fails, the master key and the stored preferences are
     * deleted and creation is tried once more.
     */
    fun recreatePrefs(): EncryptedSharedPreferences =
        try {
            // Any Exception from this first attempt triggers the reset path below.
            provider.createPrefs()
        } catch (e: Exception) {
            val message = ThrowableMessage("Failed to create encrypted preferences, resetting", e)
            ClogLogger.log(ClogLevel.E, "EncryptedPrefs", ClogTelemetry.Withhold, message.text, message.throwable)
            // Deleting the master key and the prefs file discards every value saved earlier. The
            // second attempt is not guarded, so a second failure reaches the caller.
            provider.deleteEncryptedSharedPreferences()
            provider.createPrefs()
        }

    private val encryptedPrefs by lazy { recreatePrefs() }

    /** The encrypted preferences, created on first use. */
    fun preferences(): SharedPreferences = encryptedPrefs

    /** The object stored as JSON under [key]; [default] when there is none or it can't be read. */
    inline fun <reified T> readObject(key: String, default: T): T =
        preferences().getString(key, null)
            ?.let { json -> runCatching { moshi.adapter(T::class.java).fromJson(json) }.getOrNull() }
            ?: default

    /** The value stored as JSON under [key] in the plain preferences; [default] when there is none. */
    @OptIn(ExperimentalStdlibApi::class)
    inline fun <reified T> read(key: String, default: T): T =
        getString(key)
            ?.let { json -> runCatching { moshi.adapter<T>(typeOf<T>().javaType).fromJson(json) }.getOrNull() }
            ?: default

    /**
     * Return the shared preferences stored under the provider's name.
     */
    fun getPrefs(): SharedPreferences =
        provider.context.getSharedPreferences(provider.prefsName, Context.MODE_PRIVATE)

    /**
     * Get a [PrefDelegate] of type [Long] with given [key] and default
     * value of [default].
     */
    fun longPref(
        default: Long,
        key: String,
    ): PrefDelegate<Long> = PrefDelegate(getPrefs().getLong(key, default), this, key, 1)

    /**
     * Get a [PrefDelegate] of type [Boolean] with given [key] and default
     * value of [default].
     */
    fun booleanPref(
        key: String,
        default: Boolean,
    ): PrefDelegate<Boolean> = PrefDelegate(getPrefs().getBoolean(key, default), this, key, 0)

    /**
     * Get a [PrefDelegate] of type [Int] with given [key] and default
     * value of [default].
     */
    fun intPref(
        default: Int,
        key: String,
    ): PrefDelegate<Int> = PrefDelegate(getPrefs().getInt(key, default), this, key, 2)

    /**
     * Put String [value] into the user's preferences as [key].
     */
    fun putString(
        key: String,
        value: String?,
    ) {
        // apply() updates the in-memory copy at once and writes to disk asynchronously, without
        // reporting a failure.
        val editor = getPrefs().edit()
        // Per SharedPreferences, a null value removes the key.
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * Get String stored in the user's preferences with [key].
     */
    fun getString(key: String): String? = getPrefs().getString(key, null)

    /**
     * Subclasses decide what close clears; nothing in this class calls it.
     */
    abstract fun close()
}
