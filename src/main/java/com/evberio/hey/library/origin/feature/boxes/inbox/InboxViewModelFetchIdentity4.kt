/*
 * Handles any other identity fetch failure by doing nothing.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

internal suspend fun InboxViewModel.fetchIdentity4(e: Exception) = Unit
