/*
 * Holds one base URL per deployment stage together with the selected stage, and resolves the URL
 * in use from that choice. Both Moshi and kotlinx.serialization map it to the same snake_case JSON
 * keys. Every property has a default, so a JSON object missing any key still yields a full
 * instance.
 */
package com.evberio.heyshared.library.models.stage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class Stage(
    @Json(name = "prod_url")
    @SerialName("prod_url")
    val prodUrl: String = "https://app.mail.example",

    @Json(name = "staging_url")
    @SerialName("staging_url")
    val stagingUrl: String = "https://app.mail-staging.example",

    @Json(name = "alpha_url")
    @SerialName("alpha_url")
    val alphaUrl: String = "https://my-branch.mail-alpha.example",

    @Json(name = "beta_url")
    @SerialName("beta_url")
    val betaUrl: String = "https://my-branch.mail-beta.example",

    @Json(name = "local_dev_url")
    @SerialName("local_dev_url")
    val localDevUrl: String = "http://local.mail.example",

    @Json(name = "current_stage")
    @SerialName("current_stage")
    val currentStage: Type = Type.PROD
) {
    @JsonClass(generateAdapter = false)
    @Serializable
    enum class Type {
        PROD,
        STAGING,
        ALPHA,
        BETA,
        LOCAL_DEV
    }

    /**
     * Recomputed on each read, so a copy() with another currentStage switches it. For example,
     * currentStage = BETA returns betaUrl.
     */
    val currentUrl: String
        get() = when (currentStage) {
            Type.PROD -> prodUrl
            Type.STAGING -> stagingUrl
            Type.ALPHA -> alphaUrl
            Type.BETA -> betaUrl
            Type.LOCAL_DEV -> localDevUrl
        }
}
