package com.evberio.hey.library.origin.helpers

import android.webkit.CookieManager
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.heyshared.library.models.auth.Identity
import devtools.settings.ServerEnvironment
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * A [SessionStore] property: kind 1 (authentication) and kind 2 (identity) are written to the
 * current identity's prefs, and kind 1's cookies are the WebView's for the stage; every change is
 * published on the store's matching event stream (kind 0 is the stage).
 */
internal class SessionProperty<T>(value: T, private val store: SessionStore, private val kind: Int) :
    ObservableProperty<T>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        when (kind) {
            0 -> store.stageEvents.postValue(newValue as ServerEnvironment)
            1 -> {
                store.identityPreferences.authentication = newValue as AuthResponse
                // The WebView's pages load with exactly the session's cookies for the stage: the
                // stage's cookies that it no longer carries are expired. Sign-out (main thread) and
                // the token interceptor (a network thread) may both set it: one hand-over at a time.
                synchronized(store) { CookieManager.getInstance().run {
                    setAcceptCookie(true)
                    val names = newValue.cookies.map { it.substringBefore('=').trim() }
                    getCookie(store.stage.url)?.split(';')?.map { it.substringBefore('=').trim() }
                        ?.filter { it.isNotEmpty() && it !in names }
                        ?.forEach { setCookie(store.stage.url, "$it=; Max-Age=0") }
                    newValue.cookies.forEach { setCookie(store.stage.url, it) }
                    flush()
                } }
                store.authenticationEvents.postValue(newValue)
            }
            else -> {
                store.identityPreferences.identity = newValue as Identity?
                store.identityEvents.postValue(newValue)
            }
        }
    }
}
