/*
 * Downloads url into destDirectory and reports on downloader.progressFlow: SyncRunningResult
 * first, then Success with the file or an error result. The launch-info, proceed_to and URL-syntax
 * checks run before any request, and execute() blocks the calling thread while the body streams to
 * disk.
 */
package com.evberio.shared.library.downloader

import android.net.Uri

import com.evberio.shared.library.downloader.exceptions.DownloadInvokedFromMaliciousDeeplink
import com.evberio.shared.library.downloader.exceptions.InvalidUrlException
import com.evberio.shared.library.downloader.exceptions.PathTraversalException
import com.evberio.shared.library.downloader.exceptions.ProceedToQueryException
import com.evberio.shared.library.logging.infrastructure.ClogLogger

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

import app.launch.ActivityLaunchInfo

import files.fileName

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

import okio.buffer
import okio.sink

import app.result2.GenericError
import app.result2.NetworkError
import app.result2.Success
import app.result2.SyncRunningResult

import util.PreferenceReader

import java.io.File
import java.io.IOException

suspend fun CoroutineScope.downloadFile(
    downloader: FileDownloaderRepository,
    activityLaunchInfo: ActivityLaunchInfo,
    url: String,
    httpClient: OkHttpClient,
    destDirectory: File
) {
    try {
        downloader.progressFlow.emit(SyncRunningResult)

        val isHttpIntent = activityLaunchInfo.hasNewTaskFlag
        val schemeNotHttp = activityLaunchInfo.intentDataScheme?.let { it !in listOf("http", "https") } ?: false
        // Rejects only when a scheme exists, is neither http nor https, and the launch had the
        // new-task flag; a null scheme passes.
        if (schemeNotHttp && isHttpIntent) throw DownloadInvokedFromMaliciousDeeplink(url)

        // runCatching turns a parse failure into null, so only a present proceed_to value stops
        // the download.
        val queryException = runCatching { Uri.parse(url).getQueryParameter("proceed_to") }.getOrNull()

        if (queryException != null) throw ProceedToQueryException(url)

        val httpUrl = url.toHttpUrlOrNull() ?: throw InvalidUrlException(url)
        val request = Request.Builder().url(httpUrl).build()
        val response = httpClient.newCall(request).execute()
        // use closes the response on every path, including the throws below.
        response.use {
            if (!response.isSuccessful) throw IOException("Unexpected HTTP status ${response.code} for $url")
            // A null name fails requireNotNull and is reported as GenericError.
            val fileName = requireNotNull(response.fileName(url))
            val file = File(destDirectory, fileName)

            // Checked before the file is touched, so a rejected name deletes and writes nothing.
            if (PreferenceReader.isPathTraversal(file, destDirectory)) throw PathTraversalException(url)
            val source = requireNotNull(response.body?.source())
            if (!file.isDirectory && file.exists()) file.delete()
            val sink = file.outputStream().sink().buffer()

            sink.use { output -> output.writeAll(source) }
            downloader.progressFlow.emit(Success(file))
        }
    } catch (exception: CancellationException) {
        // Rethrown before the generic catch because CancellationException is an Exception;
        // otherwise cancellation would be logged and emitted as GenericError.
        throw exception
    } catch (exception: Exception) {
        ClogLogger.e(this, exception, "Failed to download file from $url")
        // An IOException, including the non-2xx status thrown above, becomes NetworkError; any
        // other exception becomes GenericError.
        when (exception) {
            is IOException -> downloader.progressFlow.emit(NetworkError(exception))
            else -> downloader.progressFlow.emit(GenericError(exception))
        }
    }
}
