/*
 * Serializable payload whose optional title decodes to null when absent.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

@Serializable
data class PrintMessageData(
    val title: String? = null
)
