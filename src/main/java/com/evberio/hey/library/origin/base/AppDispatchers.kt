/*
 * Holds the I/O coroutine dispatcher, which defaults to Dispatchers.IO but can be replaced.
 */
package com.evberio.hey.library.origin.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

data class AppDispatchers(val io: CoroutineDispatcher = Dispatchers.IO)
