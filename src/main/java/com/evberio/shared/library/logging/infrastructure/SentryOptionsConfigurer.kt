/*
 * Supplies Sentry's options at init: it unmasks the DSN and registers a before-send filter. That
 * filter drops any event whose throwable is an instance of a class in the initializer's ignore
 * list.
 */
package com.evberio.shared.library.logging.infrastructure

import android.util.Base64
import io.sentry.Hint
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroidOptions

class SentryOptionsConfigurer(private val initializer: SentryInitializer) :
    Sentry.OptionsConfiguration<SentryAndroidOptions>,
    SentryOptions.BeforeSendCallback {
    override fun configure(options: SentryAndroidOptions) {
        // The DSN is stored Base64-encoded and XOR-masked with a repeating key
        val encoded = Base64.decode(
            "W0NDQ0ANGBwCBABVCgYEBgFWAgoHBgQLCgVUUQAGUwBQBFQKBwABA3NEUl1HRU4dWlgYAgsBBgIEBA==",
            Base64.DEFAULT
        )
        val key = "37733773".toByteArray(Charsets.UTF_8)
        val decoded = ByteArray(encoded.size)
        // Byte i is XORed with key byte i modulo the key length, so with an 8-byte key, index 9
        // uses key byte 1.
        for (i in encoded.indices) {
            decoded[i] = (encoded[i].toInt() xor key[i % key.size].toInt()).toByte()
        }
        options.dsn = String(decoded, Charsets.UTF_8)
        options.beforeSend = SentryOptionsConfigurer(initializer)
    }

    override fun execute(event: SentryEvent, hint: Hint): SentryEvent? {
        // Drop events caused by throwables the initializer was told to ignore
        val throwable = event.throwable ?: return event
        // isInstance also matches subclasses, so listing SocketException also drops a
        // ConnectException. Events with no throwable always pass through.
        return if (initializer.ignoredThrowableClasses.any { it.isInstance(throwable) }) null else event
    }
}
