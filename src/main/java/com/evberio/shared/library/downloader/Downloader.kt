package com.evberio.shared.library.downloader

import app.launch.ActivityLaunchInfo
import app.result2.Result2
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.OkHttpClient

/** Downloads a URL into a directory and reports each step of it on [progressFlow]. */
interface Downloader {
    val progressFlow: MutableSharedFlow<Result2>

    suspend fun download(url: String, file: File, activityLaunchInfo: ActivityLaunchInfo, okHttpClient: OkHttpClient)
}
