/*
 * Copies a remote file into a content URI from the work input, using OkHttp, and reports progress
 * through WorkManager progress data. doWork posts publishProgress to the main thread, opens the
 * response body through openSource, and streams it into the output stream. On success it returns
 * the location, the URI and contentLength as output data. publishProgress reads the public
 * contentLength and progressPercentage fields, and the worker hands itself to
 * DownloadProgressListener. Any exception inside doWork is logged and turns into Result.failure().
 */
package com.evberio.hey.feature.downloads

import account.HostPolicy
import android.content.Context
import android.net.Uri
import android.os.Handler
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.bumptech.glide.d_2
import common.Credentials
import kotlinx.coroutines.CoroutineDispatcher
import network.CredentialsInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.BufferedSource
import okio.buffer
import okio.sink
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import progress.DownloadProgressListener
import progress.ProgressInterceptor
import timber.log.Timber
import java.io.IOException

class DownloadsWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent {
    /**
     * This is read during construction, so a missing key throws there rather than inside doWork's
     * catch.
     */
    private val location = inputData.getString("downloadsLocation")
        ?: error("No location passed to DownloadsWorker")
    private val hostPolicy: HostPolicy by inject()
    var contentLength = 0L
    var progressPercentage = 0L

    override suspend fun doWork(): Result {
        return try {
            // The post runs later on the main looper, so this first report carries whatever the
            // fields hold at that moment, initially 0.
            Handler(context.mainLooper).post { publishProgress() }

            val uriString = inputData.getString("downloadsUri")
                ?: error("No URI passed to DownloadsWorker")

            val source =
                openSource(location) ?: error("Could not retrieve file")

            // Both use blocks close their streams. A null output stream from the resolver fails
            // the `!!` and ends as Result.failure().
            source.use { src ->
                context.contentResolver.openOutputStream(Uri.parse(uriString))!!
                    .sink().buffer().use { it.writeAll(src) }
            }

            return Result.success(buildInputData(uriString))
        } catch (e: Exception) {
            Timber.e(e)
            Result.failure()
        }
    }

    override val coroutineContext: CoroutineDispatcher
        get() = d_2.y0()

    private fun buildInputData(uriString: String) = workDataOf(
        "downloadsLocation" to location,
        "downloadsUri" to uriString,
        "downloadsContentLength" to contentLength
    )

    @Throws(IOException::class)
    private fun openSource(location: String): BufferedSource? {
        val request = Request.Builder().url(location).build()
        val progressInterceptor = DownloadProgressListener(this)
        val client = OkHttpClient.Builder()
            .addNetworkInterceptor(ProgressInterceptor(progressInterceptor))

        // The credentials interceptor is added only for locations that hostPolicy.bridgeProxies
        // accepts. It is an application interceptor, while the progress interceptor sits at the
        // network level.
        if (hostPolicy.bridgeProxies(location)) {
            client.addInterceptor(CredentialsInterceptor(Credentials.current()))
        }

        val response = client.build().newCall(request).execute()
        // A non-2xx response is closed before throwing, and doWork turns the exception into a
        // failure.
        if (!response.isSuccessful) {
            response.close()
            throw IOException("HTTP ${response.code}")
        }

        // A missing body returns null, which doWork reports as "Could not retrieve file".
        return response.body?.source()
    }

    fun publishProgress() {
        val data = workDataOf(
            "downloadsProgressPercentage" to progressPercentage,
            "downloadsContentLength" to contentLength,
            "downloadsLocation" to location
        )

        setProgressAsync(data)
    }
}
