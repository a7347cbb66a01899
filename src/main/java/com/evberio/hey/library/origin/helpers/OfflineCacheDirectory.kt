/*
 * Gives each scope its own subdirectory under the app cache directory and creates it again on
 * every read of cacheDirectory.
 */
package com.evberio.hey.library.origin.helpers

import android.content.Context
import com.evberio.hey.library.origin.base.BaseHelper
import java.io.File

/**
 * Offline cache directory for a single scope.
 */
class OfflineCacheDirectory constructor(
    private val context: Context,
    scopeId: String,
) : BaseHelper() {

    private val scopedCacheDirectoryName = "offline_cache_$scopeId"

    val cacheDirectory: File? get() {
        val directory = File(context.cacheDir, scopedCacheDirectoryName)
        // mkdir returns false when the directory already exists, and isDirectory keeps that case.
        // The result is null only when the directory could not be made and is not already a
        // directory.
        if (!directory.mkdir() && !directory.isDirectory) {
            return null
        }

        return directory
    }
}
