package com.evberio.heyshared.feature.login.presentation

import android.util.Base64
import auth.AuthRepository
import com.evberio.hey.feature.login.EmailLoginRepository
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
    val authRepository = lazyApiService.value
    val adapter = authRepository.moshi.adapter(AuthCredentials::class.java)

    val json = adapter.toJson(credentials)
    val msg = Base64.encodeToString(
        json.toByteArray(),
        Base64.DEFAULT,
    ).replace("".toRegex(), "")
    val environment = authRepository.sessionStore.environment()
    // The LocalNgrok and LocalNipIo environments sign with an empty key
    val key = if (environment !is LocalNgrok && environment !is LocalNipIo) XorDecoder.decode("", "") else ""

    val sig = try {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key.toByteArray(), mac.algorithm))
        AuthRepository.toHex(mac.doFinal(msg.toByteArray()))
    } catch (e: NoSuchAlgorithmException) {
        throw RuntimeException("NoSuchAlgorithmException: ${e.message}")
    } catch (e: InvalidKeyException) {
        throw RuntimeException("InvalidKeyException: ${e.message}")
    }

    val clientId = authRepository.clientId()
    val installId = authRepository.installId
    val signedCredentials = AuthSignedCredentials(clientId = clientId, sig = "$msg--$sig", installId = installId)

    return EmailLoginRepository.createUnauthenticatedApi().postSignedCredentials(signedCredentials)
}
