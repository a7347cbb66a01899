/*
 * Two-constant enum of posting orderings; the constants carry no data or behavior.
 */
package com.evberio.hey.library.origin.models.database

enum class PostingsSorting {
    BY_OBSERVED_AT,
    BY_ACTIVE_AT,
}
