package com.evberio.hey.library.origin.models

/**
 * A signed stream name that the server pushes a box's updates on; the live-updates cable
 * subscribes to each one.
 */
data class StickyStream(val streamName: String)
