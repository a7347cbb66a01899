/*
 * Starts Sentry for non-debuggable builds and then keeps its user ID in step with a flow of IDs.
 * The throwable classes passed in are read later by SentryOptionsConfigurer to drop matching
 * events. Callers need SentryInitializer in scope to call initialize on an Application, and must
 * expect that call to suspend while the ID flow is active.
 */
package com.evberio.shared.library.logging.infrastructure

import android.app.Application
import android.content.pm.ApplicationInfo
import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteFullException
import android.os.DeadSystemException
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.ResponseException
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.AndroidLogger
import io.sentry.exception.SentryHttpClientException
import io.sentry.protocol.User
import java.io.InterruptedIOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import kotlin.reflect.KClass
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SentryInitializer(
    private val settingsFlow: Flow<String?>,
    val ignoredThrowableClasses: List<KClass<out Throwable>>
) {

    companion object {
        /**
         * Not applied on its own: a caller must pass this list, or its own, as
         * ignoredThrowableClasses. Kotlin's coroutine CancellationException is this same class on
         * the JVM, so it also covers cancelled coroutines.
         */
        internal val DEFAULT_IGNORED_THROWABLES =
            listOf(
                // Cancelled network/API requests:
                CancellationException::class,
                SentryHttpClientException::class,
                // Network issues:
                SSLException::class,
                SocketException::class,
                UnknownHostException::class,
                InterruptedIOException::class,
                DeadSystemException::class,
                // Lack of disk space:
                SQLiteDiskIOException::class,
                SQLiteFullException::class,
                // REST-API errors:
                ResponseException::class,
                HttpRequestTimeoutException::class,
                ConnectTimeoutException::class,
                SocketTimeoutException::class
            )
    }

    suspend fun Application.initialize() {
        // Returning here leaves Sentry uninitialised and the ID flow uncollected, so debug builds
        // send nothing.
        val isDebuggable = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        if (isDebuggable) {
            // Disable in debug builds:
            return
        }
        // Configure Sentry:
        val configurator = SentryOptionsConfigurer(this@SentryInitializer)
        // The configurer sets the DSN and installs the filter that drops ignored throwables.
        SentryAndroid.init(this, AndroidLogger(), configurator)
        // coroutineScope waits for its child, so initialize only returns once settingsFlow
        // completes or the caller is cancelled.
        coroutineScope {
            launch {
                // Keep Sentry's user ID in sync with the emitted IDs
                settingsFlow.collectLatest { userId ->
                    Sentry.setUser(
                        User().also {
                            // A null ID still sets a User, with no ID.
                            it.id = userId
                        }
                    )
                }
            }
        }
    }
}
