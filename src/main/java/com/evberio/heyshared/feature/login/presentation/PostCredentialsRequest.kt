/*
 * Signs the user's credentials and posts them without an authenticated session. Moshi serializes
 * the credentials to JSON, which is Base64-encoded and signed with HMAC-SHA256 using a key chosen
 * by the current stage. The result goes out with the client and install IDs through the
 * unauthenticated API.
 */
package com.evberio.heyshared.feature.login.presentation

import android.util.Base64
import auth.AuthRepository
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.heyshared.library.models.auth.AuthCredentials
import com.evberio.heyshared.library.models.auth.AuthSignedCredentials
import com.evberio.heyshared.library.models.auth.api.ApiAuthResponse
import app.identity.XorDecoder
import devtools.settings.LocalNgrok
import devtools.settings.LocalNipIo
import retrofit2.Response
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal suspend fun LoginPasswordViewModel.postCredentialsRequest(credentials: AuthCredentials): Response<ApiAuthResponse> {
    val authRepository = lazyClientConfig.value
    val adapter = authRepository.moshi.adapter(AuthCredentials::class.java)

    val json = adapter.toJson(credentials)
    // This exact text is both signed and sent inside sig, so the receiver can check the MAC over
    // the same characters.
    val msg = Base64.encodeToString(
        json.toByteArray(),
        Base64.DEFAULT,
    ).replace("".toRegex(), "")
    // The cast assumes identitySwitcher is a SessionStore and throws ClassCastException otherwise.
    val environment = (authRepository.identitySwitcher as SessionStore).stage
    // The LocalNgrok and LocalNipIo environments sign with an empty key
    val key = if (environment !is LocalNgrok && environment !is LocalNipIo) XorDecoder.decodeXor("", "") else ""

    val sig = try {
        val mac = Mac.getInstance("HmacSHA256")
        // HMAC pads its key with zero bytes, so one zero byte signs as the empty key does;
        // SecretKeySpec refuses an empty key.
        mac.init(SecretKeySpec(key.toByteArray().takeIf { it.isNotEmpty() } ?: ByteArray(1), mac.algorithm))
        AuthRepository.toHex(mac.doFinal(msg.toByteArray()))
    } catch (e: NoSuchAlgorithmException) {
        throw RuntimeException("NoSuchAlgorithmException: ${e.message}")
    } catch (e: InvalidKeyException) {
        throw RuntimeException("InvalidKeyException: ${e.message}")
    }

    val clientId = authRepository.clientId()
    val installId = authRepository.installId
    // The signed text and its hex MAC are joined by two hyphens, as message--signature.
    val signedCredentials = AuthSignedCredentials(clientId = clientId, sig = "$msg--$sig", installId = installId)

    return loginRepository.createUnauthenticatedApi().postSignedCredentials(signedCredentials)
}
