/*
 * Sends each request with User-Agent, Accept and, for matching URLs, a Bearer token, then checks
 * 401 responses by their WWW-Authenticate header. An invalid_token challenge wipes the stored
 * authentication. An expired_token challenge triggers one synchronous refresh call, stores the
 * outcome, and retries the request once if a new access token exists. The isResolved flag on the
 * shared IdentityComponent, guarded by locking on that object, lets only one thread refresh at a
 * time.
 */
package app.network.auth

import app.di3.AppModules
import com.evberio.hey.library.origin.api.IdentityComponent
import com.evberio.heyshared.library.models.auth.AuthRefreshTokenCredentials
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.heyshared.library.models.auth.api.ApiAuthRefreshResponse
import net.jalvovia.StatusRanges
import okhttp3.Interceptor
import okhttp3.Response

class TokenRefreshInterceptor(
    val accessTokenUpdater: IdentityComponent,
    val userAgentString: String,
    val accessTokenProvider: () -> Any?,
    val authUrlPredicate: (String) -> Boolean
) : Interceptor {

    /**
     * Reads the access token at call time, so the retry after a refresh sends the newly stored
     * token.
     */
    fun Interceptor.Chain.proceedWithAuth(): Response {
        val requestBuilder = request().newBuilder()
        requestBuilder.header("User-Agent", userAgentString).header("Accept", "application/json")

        val url = request().url.toString()
        val shouldAuth = authUrlPredicate.invoke(url)
        if (shouldAuth) {
            requestBuilder.header("Authorization", "Bearer ${accessTokenProvider()}")
        }
        return proceed(requestBuilder.build())
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceedWithAuth()

        val wwwAuthHeader = response.headers["WWW-Authenticate"].orEmpty()

        // Auth is cleared only when the status is 401 and this challenge is present; the 401 is
        // still returned to the caller.
        if (wwwAuthHeader.contains("invalid_token") && response.code == 401) {
            // Invalid token: clear the stored auth
            if (accessTokenUpdater.sessionStore.value.koinScope == accessTokenUpdater.identityScope) accessTokenUpdater.sessionStore.value.authentication =
                AuthResponse() else accessTokenUpdater.authPrefs.value.setAuthentication(AuthResponse())
        } else {
            val wwwAuthHeader = response.headers["WWW-Authenticate"].orEmpty()

            if (wwwAuthHeader.contains("expired_token") && response.code == 401) {
                // Test-and-set under the lock: the first thread sees false and refreshes, while
                // concurrent threads see true and return their own 401 untouched.
                val alreadyRefreshing = synchronized(accessTokenUpdater) {
                    val wasRefreshing = accessTokenUpdater.isResolved
                    accessTokenUpdater.isResolved = true
                    wasRefreshing
                }
                if (!alreadyRefreshing) {
                    try {
                        // A missing refresh token throws here and, like any call failure, is
                        // caught and gives a null response.
                        val refreshResponse = try {
                            val authResponse = accessTokenUpdater.authPrefs.value.getAuthentication()
                            val refreshToken: String = authResponse.refreshToken
                                ?: error("Required value was null.")

                            val credentials = AuthRefreshTokenCredentials(
                                clientId = accessTokenUpdater.authRepository.value.clientId(),
                                refreshToken = refreshToken,
                                installId = accessTokenUpdater.installPrefs.value.getInstallId2()
                            )

                            accessTokenUpdater.heyApi.value.postRefreshToken(credentials).execute()
                        } catch (e: Exception) {
                            null
                        }
                        val apiResponse: ApiAuthRefreshResponse? = refreshResponse?.body()
                        val accessToken = apiResponse?.accessToken

                        // Keeps the stored fields but swaps in the new access token, which is null
                        // when the body is missing.
                        var newAuth: AuthResponse? = accessTokenUpdater.authPrefs.value.getAuthentication()
                            .copy(accessToken = accessToken)
                            .withSetCookies(refreshResponse)

                        val statusCode: Int? = refreshResponse?.raw()?.code
                        // A success status keeps newAuth, and 400 or 401 resets it to an empty
                        // AuthResponse. Anything else, such as 500 or no response, sets null, so
                        // nothing is stored and the 401 is returned.
                        if (statusCode != null && StatusRanges.successRange.contains(statusCode)) {
                            // Refresh succeeded: store the refreshed auth
                        } else if (statusCode == 401 || statusCode == 400) {
                            newAuth = AuthResponse()
                        } else {
                            newAuth = null
                        }

                        newAuth?.let { updatedAuth ->
                            if (AppModules.getIdentityScope() == accessTokenUpdater.identityScope) {
                                accessTokenUpdater.sessionStore.value.authentication = updatedAuth
                            } else {
                                accessTokenUpdater.authPrefs.value.setAuthentication(updatedAuth)
                            }

                            // The first response is closed before the retry, and the retry happens
                            // at most once per call.
                            if (updatedAuth.hasAccessToken) {
                                response.close()
                                response = chain.proceedWithAuth()
                            }
                        }
                    } finally {
                        // Reset in finally so an exception during the refresh cannot leave the
                        // flag set and block later refreshes.
                        synchronized(accessTokenUpdater) {
                            accessTokenUpdater.isResolved = false
                        }
                    }
                }
            }
        }

        return response
    }
}
