package com.evberio.hey.library.origin.helpers

import android.webkit.CookieManager
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.heyshared.library.models.auth.Identity
import devtools.settings.ServerEnvironment
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * A [SessionStore] property: kind 1 (authentication) and kind 2 (identity) are written to the
 * current identity's prefs, and kind 1's cookies are handed to the WebView; every change is
 * published on the store's matching event stream (kind 0 is the stage).
 */
internal class SessionProperty<T>(value: T, private val store: SessionStore, private val kind: Int) :
    ObservableProperty<T>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        when (kind) {
            0 -> store.stageEvents.postValue(newValue as ServerEnvironment)
            1 -> {
                store.identityPreferences.authentication = newValue as AuthResponse
                // The WebView's pages load with the session's cookies for the stage.
                CookieManager.getInstance().run {
                    setAcceptCookie(true)
                    newValue.cookies.forEach { setCookie(store.stage.url, it) }
                    flush()
                }
                store.authenticationEvents.postValue(newValue)
            }
            else -> {
                store.identityPreferences.identity = newValue as Identity?
                store.identityEvents.postValue(newValue)
            }
        }
    }
}
