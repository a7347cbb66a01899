/*
 * Display and Hide cases, each exposing its lowercase string through value.
 */
package com.evberio.hey.library.origin.feature.bridge

internal enum class BulkActionsComponentEvent(val value: String) {
    Display("display"), Hide("hide")
}
