/*
 * Turns a two-factor response into an authorization URL for a PKCE sign-in. The caller sets
 * twoFactorResponse first, then calls buildAuthorizationUrl. That call draws a fresh verifier and
 * state and keeps both in public fields that callers can read afterwards. It then nests a
 * code-challenge authorization path inside the response URI as its encoded redirect_uri.
 */
package com.evberio.heyshared.feature.login.presentation

import android.util.Base64
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.navigation.maps.LinkResolver
import auth.AuthRepository
import com.evberio.heyshared.library.models.auth.AuthTwoFactorResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import events.BoxResult
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * Builds OAuth authorization URLs with PKCE for two-factor sign-in.
 */
class OAuthAuthorizationUrlBuilder : KoinComponent {

    val loginResult = MutableLiveData<BoxResult<AuthTwoFactorResponse>?>()

    var twoFactorResponse: AuthTwoFactorResponse? = null
    var codeVerifier: String? = null
    var state: String? = null

    private val pkceHelper: AuthRepository by inject()
    private val oauthHelper: LinkResolver by inject()

    fun buildAuthorizationUrl(): String {
        // Throws IllegalStateException if twoFactorResponse was not set before the call.
        val response = checkNotNull(twoFactorResponse)
        val seed1 = SecureRandom().generateSeed(OAUTH_PKCE_SEED_BYTES)
        val seed2 = SecureRandom().generateSeed(OAUTH_PKCE_SEED_BYTES)
        val md = MessageDigest.getInstance("SHA-256")
        val v = AuthRepository.toHex(seed1)
        val s = AuthRepository.toHex(seed2)
        // SHA-256 of the verifier yields 32 bytes, which URL-safe Base64 without padding renders
        // as 43 characters; this challenge is sent in place of the verifier.
        val code_verifier_hash = Base64.encodeToString(
            md.digest(v.toByteArray()),
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING,
        )

        // Each call replaces both values, so only those from the most recent URL match what was
        // sent.
        codeVerifier = v
        state = s

        val redirectUri = OAUTH_REDIRECT_URI
        val clientId = pkceHelper.clientId()

        // The inner query goes to buildUrl unescaped; Uri.encode then escapes the result as a
        // whole, so its ampersands stay inside the outer redirect_uri value.
        return "${response.uri}?sgid=${response.sgid}&redirect_uri=" +
            Uri.encode(
                oauthHelper.buildUrl(
                    "/oauth/authorizations/new?grant_type=authorization_code&state=$s" +
                        "&code_challenge_method=S256&code_challenge=$code_verifier_hash" +
                        "&redirect_uri=$redirectUri&client_id=$clientId",
                ),
            )
    }

}

/**
 * Bytes per seed; the verifier and the state each come from a separate seed.
 */
private const val OAUTH_PKCE_SEED_BYTES = 64
private const val OAUTH_REDIRECT_URI = "hey://oauth/authorization_code"
