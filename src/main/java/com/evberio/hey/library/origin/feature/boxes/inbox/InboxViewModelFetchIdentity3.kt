/*
 * Handles an I/O failure of the identity fetch by doing nothing.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import java.io.IOException

internal suspend fun InboxViewModel.fetchIdentity3(e: IOException) = Unit
