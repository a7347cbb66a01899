/*
 * Three constants with no fields or behavior; the unused warning is suppressed.
 */
package com.evberio.shared.library.logging.model

@Suppress("unused")
enum class SearchTarget {
    TagAndMessage,
    Tag,
    Message,
}
