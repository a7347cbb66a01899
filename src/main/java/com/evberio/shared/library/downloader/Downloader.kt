package com.evberio.shared.library.downloader

import app.launch.ActivityLaunchInfo
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.OkHttpClient

/**
 * Downloads a URL into a directory and reports each step of it on [progressFlow]: SyncRunningResult,
 * then Success with the file or a Result2 with the error.
 */
interface Downloader {
    val progressFlow: MutableSharedFlow<Any>

    suspend fun download(url: String, file: File, activityLaunchInfo: ActivityLaunchInfo, okHttpClient: OkHttpClient)
}
