/*
 * Rewrites requests aimed at the default service URL onto the configured service URL, leaving
 * every other request untouched.
 */
package com.melvinia.beacon.internal.data.remote

import datastore.BeaconDatastore
import locator.BeaconProvider
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the Beacon's calls to the support service that its service-URL setting names. */
class ServiceUrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        val service = (BeaconProvider.datastore() as BeaconDatastore).serviceUrl
        // Only requests under the default URL are rewritten, and nothing changes while the setting
        // equals the default.
        if (!url.startsWith(BeaconDatastore.DEFAULT_SERVICE_URL) || service == BeaconDatastore.DEFAULT_SERVICE_URL) {
            return chain.proceed(request)
        }
        // Trailing slashes of the setting are dropped before one is added; a malformed result
        // makes toHttpUrl throw IllegalArgumentException.
        val target = (service.trimEnd('/') + "/" + url.removePrefix(BeaconDatastore.DEFAULT_SERVICE_URL)).toHttpUrl()
        return chain.proceed(request.newBuilder().url(target).build())
    }
}
