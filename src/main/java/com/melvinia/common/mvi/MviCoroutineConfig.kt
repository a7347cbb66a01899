package com.melvinia.common.mvi

import concurrency.AppCoroutineScope
import concurrency.DispatcherProvider
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * A null handler still gets wrapped, because the reducer always builds its exception handler.
 */
internal data class MviCoroutineConfig(
    val dispatcherProvider: DispatcherProvider,
    val appCoroutineScope: AppCoroutineScope,
    val coroutineExceptionHandler: CoroutineExceptionHandler?
)
