/*
 * The service's count of conversations, which is zero when "count" is absent.
 */
package com.melvinia.beacon.internal.domain.model

import com.squareup.moshi.Json

data class BeaconConversationsCountApi(@Json(name = "count") val count: Int = 0)
