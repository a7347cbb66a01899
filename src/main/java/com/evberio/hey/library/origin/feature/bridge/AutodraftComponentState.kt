/*
 * Offline turns a known draft LOCAL, and reconnecting saves LOCAL drafts.
 */
package com.evberio.hey.library.origin.feature.bridge

internal enum class AutodraftComponentState {
  LOCAL, SERVER, UNKNOWN
}
