package com.evberio.hey.library.origin.feature.openablefiles

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.launch.ActivityLaunchInfo
import app.network.auth.TokenRefreshInterceptor
import app.result2.Result2
import app.result2.Success
import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.shared.library.downloader.Downloader
import events.BoxResult
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

/**
 * Downloads the file to open through [downloader], with the identity's authentication, and hands
 * on the file ([openState]) or the error ([failure]) once each.
 */
class OpenableFilesViewModel(
    val downloader: Downloader,
    val httpClient: OkHttpClient,
    val tokenRefreshInterceptor: TokenRefreshInterceptor,
) : BaseViewModel() {
    val openState = MutableLiveData<BoxResult<File>>()
    val failure = MutableLiveData<BoxResult<Exception>>()

    fun download(url: String, directory: File, activityLaunchInfo: ActivityLaunchInfo) {
        // The reports are collected from before the download starts, since the flow keeps none.
        viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) {
            downloader.progressFlow.collect { report ->
                if (report is Success<*>) openState.value = BoxResult(report.value as File)
                if (report is Result2) report.exception?.let { failure.value = BoxResult(it) }
            }
        }
        viewModelScope.launch {
            val client = httpClient.newBuilder().addInterceptor(tokenRefreshInterceptor).build()
            downloader.download(url, directory, activityLaunchInfo, client)
        }
    }
}
