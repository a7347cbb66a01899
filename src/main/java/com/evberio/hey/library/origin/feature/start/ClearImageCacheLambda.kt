package com.evberio.hey.library.origin.feature.start

import kotlinx.coroutines.CoroutineScope

/**
 * Callers must launch this off the main thread. The lambda switches no dispatcher itself.
 */
internal class ClearImageCacheLambda(private val repository: StartClearRepository) : suspend (CoroutineScope) -> Unit {
    // Glide only allows clearing its disk cache off the main thread
    override suspend fun invoke(scope: CoroutineScope) {
        repository.imageOptions.clearDiskCache()
    }
}
