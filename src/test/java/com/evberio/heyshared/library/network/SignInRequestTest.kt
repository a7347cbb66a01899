/*
 * Checks the signed-credentials sign-in through the app's ApiRequestMaker and unauthenticated
 * HeyApi, with the stage pointed at a MailServer that has one user. signIn serializes email and
 * password to JSON with the graph's Moshi, encodes it in Base64 and posts it as the message of an
 * AuthSignedCredentials. The success callback builds an AuthResponse from the body's tokens; the
 * error callback gets the status code and the parsed AuthErrorBody. A network failure is rethrown,
 * so it fails the test.
 */
package com.evberio.heyshared.library.network

import android.util.Base64
import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.feature.prefs.IdentityPrefs
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.heyshared.library.models.auth.AuthCredentials
import com.evberio.heyshared.library.models.auth.AuthErrorBody
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.heyshared.library.models.auth.AuthSignedCredentials
import com.evberio.heyshared.library.network.helpers.ApiRequestMaker
import com.squareup.moshi.Moshi
import devtools.DevSettingsRepository
import devtools.settings.LocalNgrok
import kotlinx.coroutines.runBlocking
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import session.IdentitySwitcher
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInRequestTest {
    /**
     * The user is added right after the server starts, before any test runs.
     */
    private val server = MailServer().start().apply { addUser("ada@example.com", "right horse", "Ada") }

    @After
    fun tearDown() {
        server.close()
        stopKoin()
    }

    /**
     * Read on each use because Koin is stopped after every test.
     */
    private val koin get() = GlobalContext.get()

    /** The dev tools point the app's stage at this machine's stand-in. */
    @Before
    fun pointTheStageAtTheStandIn() = runBlocking { koin.get<DevSettingsRepository>().saveStage(LocalNgrok(server.url)) }

    /** The login's API from the app's graph. */
    private fun api(): HeyApi = (koin.get<IdentitySwitcher>() as SessionStore).koinScope.get(named("unauthenticatedApi"))

    private fun signIn(password: String, onSuccess: (AuthResponse) -> Unit, onError: (Int, AuthErrorBody?) -> Unit) = runBlocking {
        val moshi = koin.get<Moshi>()
        val json = moshi.adapter(AuthCredentials::class.java).toJson(AuthCredentials("ada@example.com", password))
        // Base64.DEFAULT wraps lines and ends with a newline, so that newline comes before the
        // "--00" suffix in the message.
        val msg = Base64.encodeToString(json.toByteArray(), Base64.DEFAULT)
        koin.get<ApiRequestMaker>().apiRequestRawResponse(
            request = { api().postSignedCredentials(AuthSignedCredentials("android", "$msg--00", installId = null)) },
            before = {},
            onSuccess = { onSuccess(AuthResponse(it.body()!!.accessToken, it.body()!!.refreshToken)) },
            onIOException = { throw it },
            onError = { response, _ ->
                onError(response!!.code(), moshi.adapter(AuthErrorBody::class.java).fromJson(response.errorBody()!!.string()))
            },
        )
    }

    @Test
    fun signInStoresTheTokensInTheSessionAndAWrongPasswordGivesTheServersError() {
        val session = koin.get<IdentitySwitcher>() as SessionStore
        // Assigning the response to the session stores the tokens; an error fails the test with
        // the status code.
        signIn("right horse", onSuccess = { session.authentication = it }, onError = { code, _ -> error("refused: $code") })
        // The session store keeps them in the current identity's prefs.
        assertTrue(session.koinScope.get<IdentityPrefs>().authentication.hasAccessToken)

        var refused: Pair<Int, String?>? = null
        signIn("wrong horse", onSuccess = { error("accepted a wrong password") }, onError = { code, body -> refused = code to body?.error })
        // A wrong password gives HTTP 401 with the error "invalid_grant".
        assertEquals(401 to "invalid_grant", refused)
    }
}
