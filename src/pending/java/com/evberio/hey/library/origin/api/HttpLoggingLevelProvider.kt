/*
 * Chooses the HTTP logging level from the header-logging setting: it takes the first value the
 * repository's flow emits and maps enabled to HEADERS, otherwise BASIC.
 */
package com.evberio.hey.library.origin.api

import kotlinx.coroutines.flow.first
import okhttp3.logging.HttpLoggingInterceptor

class HttpLoggingLevelProvider(
    private val heyApiImpl: HeyApiImpl
) {
    /**
     * The call suspends until the flow emits its first value.
     */
    suspend operator fun invoke(): HttpLoggingInterceptor.Level {
        return heyApiImpl.httpHeadersLoggingSettingRepository
            .observe()
            .first()
            .let { enableHttpHeadersLogging ->
                if (enableHttpHeadersLogging.enabled) {
                    HttpLoggingInterceptor.Level.HEADERS
                } else {
                    HttpLoggingInterceptor.Level.BASIC
                }
            }
    }
}
