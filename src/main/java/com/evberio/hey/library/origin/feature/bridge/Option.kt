/*
 * Serializable option with a required title; index defaults to 0 and selected to false.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

@Serializable
data class Option(
    val title: String,
    val index: Int = 0,
    val selected: Boolean = false
)
