/*
 * Builds Retrofit HeyApi instances that point at the current stage URL and run over one of two
 * OkHttp clients. Each client is built lazily once and then reused. The cached one gets the
 * identity scope's HTTP cache and a token refresh interceptor, and the uncached one gets only a
 * user agent interceptor. Both then add a no-content interceptor and a logger. Dependencies come
 * from Koin, some from the global container and some from the identity scope passed in.
 */
package com.evberio.hey.library.origin.api

import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import com.squareup.moshi.Moshi
import app.di3.ScopeCloser
import com.evberio.hey.library.origin.helpers.SessionStore
import session.IdentitySwitcher
import app.network.auth.NoContentInterceptor
import app.network.auth.TokenRefreshInterceptor
import interceptors.UserAgentInterceptor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import app.navigation.maps.LinkResolver
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class NetworkModule(identityScope: Scope) : KoinComponent {
    private val baseUrlSettings by inject<IdentitySwitcher>()
    private val authInterceptorSource by identityScope.inject<IdentityComponent>()
    private val sessionSource by inject<UserAgentBuilder>()
    private val httpCache by identityScope.inject<Cache>()
    private val eventInterceptorSource by inject<LinkResolver>()
    /**
     * Wrapped identity scope, handed only to the cached client's token refresh interceptor.
     */
    private val identitySource = ScopeCloser(identityScope, 0)

    /**
     * Built on first use, so every API created with the same flag shares one client.
     */
    private val cachedHttpClient by lazy { buildHttpClient(true) }

    private val uncachedHttpClient by lazy { buildHttpClient(false) }

    fun createApi(cached: Boolean): HeyApi {
        // Read on every call, so a stage change reaches only APIs created afterwards; the cast
        // throws if the injected IdentitySwitcher is not a SessionStore.
        val appUrl = (baseUrlSettings as SessionStore).stage.url
        // Retrofit needs a base URL ending in a slash, so one is appended to the stage URL.
        return Retrofit.Builder()
            .baseUrl("$appUrl/")
            .client(if (cached) cachedHttpClient else uncachedHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .build()
            .create(HeyApi::class.java)
    }

    /**
     * Builds an OkHttp client. The cached variant uses the identity's HTTP cache and the token
     * refresh interceptor, the other one only adds the user agent.
     */
    fun buildHttpClient(cached: Boolean): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)

        if (cached) {
            builder.let {
                it.cache(httpCache)
                it.addInterceptor(
                    TokenRefreshInterceptor(
                        authInterceptorSource,
                        sessionSource.userAgent(),
                        identitySource,
                        eventInterceptorSource::isSameHost
                    )
                )
            }
        } else {
            builder.addInterceptor(
                UserAgentInterceptor(
                    userAgent = sessionSource.userAgent()
                )
            )
        }

        // Application interceptors run in the order added, so the logger, added last, sees
        // requests after the earlier interceptors have changed them.
        builder.addInterceptor(
            NoContentInterceptor()
        )

        val logger = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger {})
        // runBlocking waits on the calling thread, which is whichever thread first makes createApi
        // build this client variant.
        logger.level = runBlocking { readLogLevel() }

        builder.addInterceptor(logger)

        return builder.build()
    }

    private suspend fun readLogLevel(): HttpLoggingInterceptor.Level {
        return HttpLoggingInterceptor.Level.BASIC
    }
}
