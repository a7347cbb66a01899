/*
 * Resets the current session's stored state, one call per piece: authentication becomes an empty
 * AuthResponse, the identity becomes null, the WebView's cookies are removed, and the HTTP cache
 * held in the session store's Koin scope is evicted. clearImageCache runs ClearImageCacheLambda on
 * the IO dispatcher. No call depends on another, so callers choose which run and in what order.
 */
package com.evberio.hey.library.origin.feature.start

import android.content.Context
import android.webkit.CookieManager
import app.identity.IdentityRepository
import com.bumptech.glide.Glide
import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.heyshared.library.models.auth.AuthResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Cache
import session.IdentitySwitcher

/** What the start's clear screen wipes: the current identity's session, cookies and caches. */
class StartClearRepository(
    context: Context,
    val identityRepository: IdentityRepository,
    identitySwitcher: IdentitySwitcher,
) {
    /**
     * The switcher must be a SessionStore; any other implementation throws ClassCastException when
     * this is constructed.
     */
    val sessionStore = identitySwitcher as SessionStore
    val api: HeyApi get() = sessionStore.koinScope.get()
    val imageOptions: Glide = Glide.get(context)

    fun clearAuthentication() {
        sessionStore.authentication = AuthResponse()
    }

    fun clearStoredData() {
        sessionStore.identity = null
    }

    fun clearSharedAuthentication() {
        CookieManager.getInstance().removeAllCookies(null)
    }

    fun clearHttpCache() {
        sessionStore.koinScope.get<Cache>().evictAll()
    }

    suspend fun clearImageCache() = withContext(Dispatchers.IO) { ClearImageCacheLambda(this@StartClearRepository)(this) }
}
