/*
 * Nav button icon data, serialized by NavButtonIconSerializer with url required.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

@Serializable(with = NavButtonIconSerializer::class)
data class NavButtonIcon(
    val name: String? = null,
    val url: String?
)
