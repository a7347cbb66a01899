/*
 * Serializable pair of a title and a name, both required when decoding.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

@Serializable
data class Group(
    val title: String,
    val name: String
)
