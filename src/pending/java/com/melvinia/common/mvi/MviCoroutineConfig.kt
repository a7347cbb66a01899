package com.melvinia.common.mvi

import concurrency.AppCoroutineScope
import concurrency.DispatcherProvider
import app.support.AppCallbacks

/**
 * A null handler still gets wrapped, because the reducer always builds a ReducerExceptionHandler.
 */
internal data class MviCoroutineConfig(
    val dispatcherProvider: DispatcherProvider,
    val appCoroutineScope: AppCoroutineScope,
    val coroutineExceptionHandler: AppCallbacks?
)
