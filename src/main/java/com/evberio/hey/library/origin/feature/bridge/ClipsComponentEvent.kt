/*
 * Display and Hide cases, each exposing its lowercase string through value.
 */
package com.evberio.hey.library.origin.feature.bridge

internal enum class ClipsComponentEvent(val value: String) {
    Display("display"), Hide("hide")
}
