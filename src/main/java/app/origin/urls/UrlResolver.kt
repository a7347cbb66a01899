package app.origin.urls

import com.evberio.hey.library.origin.helpers.SessionStore
import session.IdentitySwitcher

/**
 * Throws ClassCastException on resolve if the provider is not a SessionStore.
 */
class UrlResolver(actualProvider: IdentitySwitcher) {
    val provideStage2: IdentitySwitcher = actualProvider
    /**
     * A leading slash is kept, a non-blank path gets one added, and a blank path yields the stage
     * url alone.
     */
    fun resolve(path: String): String =
        when {
            path.startsWith("/") -> {
                (provideStage2 as SessionStore).stage.url + path
            }
            path.isNotBlank() -> {
                (provideStage2 as SessionStore).stage.url + "/" + path
            }
            else -> (provideStage2 as SessionStore).stage.url
        }
}
