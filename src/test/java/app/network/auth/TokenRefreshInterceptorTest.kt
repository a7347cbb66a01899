/*
 * Tests that the authenticated API client recovers from an expired access token by refreshing it
 * and retrying the request, ends the session when a token is refused, and refreshes again after a
 * retry that failed on the network. Each test points the app at a local MailServer and signs in
 * through the unauthenticated API with tokens whose lifetime is zero. The resulting tokens are
 * stored on the SessionStore that Koin hands out as IdentitySwitcher. The tests then check the
 * server's request log and the session's authentication.
 */
package app.network.auth

import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.heyshared.library.models.auth.AuthCredentials
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.heyshared.library.models.auth.AuthSignedCredentials
import com.squareup.moshi.Moshi
import devtools.DevSettingsRepository
import devtools.settings.LocalNgrok
import java.io.IOException
import java.util.Base64
import kotlinx.coroutines.runBlocking
import mailserver.MailServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import session.IdentitySwitcher

@RunWith(RobolectricTestRunner::class)
class TokenRefreshInterceptorTest {
    /**
     * One server per test instance, with one known user; tearDown closes it and stops Koin, so
     * each test starts a fresh graph.
     */
    private val server = MailServer().start().apply { addUser("ada@example.com", "right horse", "Ada") }
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() {
        server.close()
        stopKoin()
    }

    /**
     * The stage must be saved before the session is fetched, because the session builds its API
     * clients for the stage in force.
     */
    private fun signInWithExpiredTokens(): SessionStore {
        // The stage setting points the app at this machine's stand-in; the session follows it.
        runBlocking { koin.get<DevSettingsRepository>().saveStage(LocalNgrok(server.url)) }
        val session = koin.get<IdentitySwitcher>() as SessionStore
        // Sign in with tokens that expire at once.
        server.accessTokenLifetimeMillis = 0
        // The signed credentials are the Base64 of the JSON credentials with a fixed suffix
        // appended, sent through the unauthenticated client because no token exists yet.
        val credentials = koin.get<Moshi>().adapter(AuthCredentials::class.java).toJson(AuthCredentials("ada@example.com", "right horse"))
        val signedIn = runBlocking {
            session.koinScope.get<HeyApi>(named("unauthenticatedApi"))
                .postSignedCredentials(AuthSignedCredentials("android", Base64.getEncoder().encodeToString(credentials.toByteArray()) + "--00", installId = null)).body()!!
        }
        // Storing the pair on the session is what the authenticated HeyApi and the interceptor
        // read from.
        session.authentication = AuthResponse(signedIn.accessToken, signedIn.refreshToken)
        return session
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheRequestRetriedWhileAnInvalidOneEndsTheSession() {
        val session = signInWithExpiredTokens()
        val scope = session.koinScope
        val signedIn = session.authentication
        // Raised before the first call, so the token issued by the refresh is usable; with a
        // lifetime of 0 it would be expired as well.
        server.accessTokenLifetimeMillis = 60_000

        val authenticated = scope.get<HeyApi>()
        assertEquals("Ada", runBlocking { authenticated.getIdentity() }.name)
        // drop(1) skips the sign-in POST, leaving the call with the expired token, exactly one
        // refresh, and the retry of the same call.
        assertEquals(listOf("GET identity.json", "POST oauth/tokens.json", "GET identity.json"), server.requests.drop(1))
        assertNotEquals(signedIn.accessToken, session.authentication.accessToken)
        // The refresh replaces only the access token; the refresh token is kept.
        assertEquals(signedIn.refreshToken, session.authentication.refreshToken)

        // A token the server does not know is not treated as expired: the 401 reaches the caller
        // as an HttpException, and both tokens are cleared.
        session.authentication = AuthResponse("revoked", signedIn.refreshToken)
        val refused = runCatching { runBlocking { authenticated.getIdentity() } }.exceptionOrNull()
        assertEquals(401, (refused as HttpException).code())
        assertTrue(!session.authentication.hasAccessToken && session.authentication.refreshToken == null)
    }

    @Test
    fun aRetryThatFailsOnTheNetworkLeavesTheNextExpiredTokenToBeRefreshed() {
        val session = signInWithExpiredTokens()
        // The connection drops on the retry after the refresh, as a file download's client sees it.
        var calls = 0
        // Interceptors run in order, so the counter sees the first pass with the expired token
        // (call 1) and the retry after the refresh (call 2), which it fails.
        val client = OkHttpClient.Builder().addInterceptor(session.koinScope.get<TokenRefreshInterceptor>())
            .addInterceptor { chain -> if (++calls == 2) throw IOException("connection reset") else chain.proceed(chain.request()) }.build()
        assertThrows(IOException::class.java) { client.newCall(Request.Builder().url("${server.url}/identity.json").build()).execute() }

        // The token refreshed before the dropped retry was also issued with zero lifetime, so this
        // call succeeds only if yet another refresh happens after the failure.
        server.accessTokenLifetimeMillis = 60_000
        assertEquals("Ada", runBlocking { session.koinScope.get<HeyApi>().getIdentity() }.name)
    }
}
