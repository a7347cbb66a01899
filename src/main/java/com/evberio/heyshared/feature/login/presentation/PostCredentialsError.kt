/*
 * Sorts a failed credentials post into either a second-factor step or a shown error. A thrown
 * exception goes straight to onFailure. Otherwise the error body is read once and parsed twice
 * with Moshi: first as AuthErrorBody to test for the 403 two-factor case, then as
 * AuthTwoFactorResponse, which is published through loginResult.
 */
package com.evberio.heyshared.feature.login.presentation

import com.evberio.heyshared.library.models.auth.AuthErrorBody
import com.evberio.heyshared.library.models.auth.AuthTwoFactorResponse
import com.evberio.heyshared.library.models.auth.api.ApiAuthResponse
import events.BoxResult
import retrofit2.Response

internal fun LoginPasswordViewModel.onPostCredentialsError(
    response: Response<ApiAuthResponse>?,
    exception: Exception?,
) {
    if (exception != null) {
        onFailure(exception)
        return
    }
    val moshi by lazyEmailGate
    response?.let {
        // A response body can be read only once, so the text is kept for both parses; a read
        // failure becomes null.
        val errorBody = runCatching { response.errorBody()?.string() }.getOrNull()
        val twoFactorRequiredThirdPartyError = errorBody?.let {
            runCatching {
                val adapter = moshi.adapter(AuthErrorBody::class.java)
                adapter.fromJson(it)
            }.getOrNull()
        }

        if (response.code() == 403 &&
            twoFactorRequiredThirdPartyError?.error == "two_factor_authentication_required"
        ) {
            // If the body does not parse as AuthTwoFactorResponse, neither loginResult nor
            // errorEvents is set.
            errorBody?.let { body ->
                runCatching {
                    val adapter = moshi.adapter(AuthTwoFactorResponse::class.java)
                    adapter.fromJson(body)
                }.getOrNull()?.let { twoFactorResponse ->
                    loginResult.value = BoxResult(twoFactorResponse)
                }
            }
        } else {
            // With no parsable description, the error carries an empty message.
            errorEvents.value = BoxResult(Exception(twoFactorRequiredThirdPartyError?.errorDescription.orEmpty()))
        }
    }
}
