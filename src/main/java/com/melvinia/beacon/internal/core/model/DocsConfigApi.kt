/*
 * Moshi model for docs settings; its base URL is the first listed domain, or null when none.
 */
package com.melvinia.beacon.internal.core.model

import com.squareup.moshi.Json

internal data class DocsConfigApi(
    @Json(name = "siteVisible") val siteVisible: Boolean = false,
    @Json(name = "domains") val domains: List<String> = emptyList()
) {
    val baseDocsUrl: String? = domains.firstOrNull()
}
