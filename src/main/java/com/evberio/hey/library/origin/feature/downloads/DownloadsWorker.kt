/*
 * Downloads the URL in "downloadsLocation" with OkHttp and writes the response body into the
 * content URI in "downloadsUri". A progress interceptor calls onResponseProgressUpdate as bytes
 * arrive. That callback updates the shared progressPercentage and contentLength fields and
 * publishes them through setProgressAsync. The URI and final length are returned as output data,
 * and any failure is logged and reported as Result.failure.
 */
package com.evberio.hey.library.origin.feature.downloads

import android.content.Context
import android.net.Uri
import android.os.Handler
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.network.auth.TokenRefreshInterceptor
import com.evberio.hey.library.origin.api.IdentityComponent
import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import app.di3.AppModules.getIdentityScope
import app.di3.ScopeCloser
import app.downloads.DownloadProgressInterceptor
import app.navigation.maps.LinkResolver
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.BufferedSource
import okio.buffer
import okio.sink
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DownloadsWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams),
    KoinComponent {
    private val appContext: Context = context

    /**
     * This is evaluated when the worker is constructed, outside doWork's try/catch, so a missing
     * location throws before any download starts.
     */
    private val location: String =
        inputData.getString("downloadsLocation") ?: throw IllegalStateException("No location passed to DownloadsWorker")

    private val stageUrlChecker: LinkResolver by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    private val apiProvider: IdentityComponent by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getIdentityScope().get() }

    private val helperProvider: UserAgentBuilder by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    private var progressPercentage = 0L

    private var contentLength = 0L

    override suspend fun doWork(): Result {
        return try {
            // Posts an initial progress report of zero before any bytes arrive.
            Handler(appContext.mainLooper).post { updateProgress() }
            val uri = b_uri()
            val source = openSource(location) ?: throw IllegalStateException("Could not retrieve file")
            // Closing the source also releases the open HTTP response once writing finishes or
            // throws.
            source.use {
                // A null stream makes this throw, and the catch below turns that into a failure.
                val stream = appContext.contentResolver.openOutputStream(Uri.parse(uri))!!
                // writeAll drains the whole body into the buffered sink, and use flushes and
                // closes the output stream.
                stream.sink().buffer().use { it.writeAll(source) }
            }
            // contentLength holds whatever the last progress callback reported, or 0 if none ran.
            Result.success(buildInputData(uri))
        } catch (e: Exception) {
            ClogLogger.e(this, e, "Download failed")
            Result.failure()
        }
    }

    private fun b_uri(): String =
        inputData.getString("downloadsUri") ?: throw IllegalStateException("No URI passed to DownloadsWorker")

    private fun buildInputData(uri: String) = workDataOf(
        "downloadsLocation" to location,
        "downloadsUri" to uri,
        "downloadsContentLength" to contentLength
    )

    private fun openSource(url: String): BufferedSource? {
        val request = Request.Builder().url(url).build()
        val downloadProgressInterceptor = DownloadProgressInterceptor(::onResponseProgressUpdate)

        val clientBuilder = OkHttpClient.Builder()
            .addNetworkInterceptor(downloadProgressInterceptor)

        // Authentication is only added for requests to the current stage
        if (stageUrlChecker.isSameHost(url)) {
            // This is an application interceptor, so it runs once per call, while the progress
            // interceptor runs for each network request.
            clientBuilder.addInterceptor(
                TokenRefreshInterceptor(
                    getIdentityScope().get<IdentityComponent>(),
                    helperProvider.userAgent(),
                    ScopeCloser(getIdentityScope(), 0),
                    stageUrlChecker::isSameHost
                )
            )
        }

        // The call runs synchronously on the worker's thread, and network exceptions propagate to
        // doWork's catch.
        val response = clientBuilder.build().newCall(request).execute()
        // A non-2xx response is closed and reported as null, which doWork turns into "Could not
        // retrieve file".
        if (!response.isSuccessful) {
            response.close()
            return null
        }
        return response.body?.source()
    }

    private fun onResponseProgressUpdate(bytesRead: Long, totalLength: Long) {
        contentLength = totalLength
        // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 /
        // 2048 = 25. A zero or negative length reports 0.
        progressPercentage = if (totalLength > 0L) bytesRead * 100L / totalLength else 0L
        updateProgress()
    }

    private fun updateProgress() {
        setProgressAsync(
            workDataOf(
                "downloadsProgressPercentage" to progressPercentage,
                "downloadsContentLength" to contentLength,
                "downloadsLocation" to location
            )
        )
    }
}
