/*
 * Serializable record whose equality and hash depend only on value, ignoring label and detail.
 */
package com.evberio.hey.library.origin.feature.bridge

import kotlinx.serialization.Serializable

@Serializable
data class Record(
    val label: String?,
    val detail: String?,
    val value: String
) {
    override fun equals(other: Any?) = other is Record && value == other.value

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
