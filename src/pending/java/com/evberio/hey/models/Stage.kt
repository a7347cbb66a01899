/*
 * Holds a URL for each deployment stage plus the selected stage, with built-in defaults for
 * missing keys; getCurrentUrl returns the selected stage's URL.
 */
package com.evberio.hey.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Stage(
    @Json(name = "prod_url") val prodUrl: String = "https://app.mailapp.example",
    @Json(name = "staging_url") val stagingUrl: String = "https://app.mailapp-staging.example",
    @Json(name = "alpha_url") val alphaUrl: String = "https://my-branch.mailapp-alpha.example",
    @Json(name = "beta_url") val betaUrl: String = "https://my-branch.mailapp-beta.example",
    @Json(name = "local_dev_url") val localDevUrl: String = "http://app.mailapp.10.0.1.1.nip.io",
    @Json(name = "current_stage") val currentStage: Type = Type.PROD
) {

    /**
     * Moshi matches these by constant name, so JSON must spell them exactly as written.
     */
    @JsonClass(generateAdapter = false)
    enum class Type {
        PROD,
        STAGING,
        ALPHA,
        BETA,
        LOCAL_DEV
    }

    /**
     * The when is exhaustive, so a new Type constant needs its own branch here.
     */
    fun getCurrentUrl(): String {
        return when (currentStage) {
            Type.PROD -> prodUrl
            Type.STAGING -> stagingUrl
            Type.ALPHA -> alphaUrl
            Type.BETA -> betaUrl
            Type.LOCAL_DEV -> localDevUrl
        }
    }
}
