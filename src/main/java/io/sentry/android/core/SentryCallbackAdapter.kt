/*
 * Turns an activity result into a queued background download job and turns toolbar menu clicks
 * into navigation to the downloads screen. On a successful result, the fragment's view model,
 * location and returned URI are read; a missing URI posts a Failure, and otherwise a WorkManager
 * request carries the URI and location as input. The menu path chooses the fragment type by kind
 * and passes the fragment's location under the previewedFileLocation key, the same key the result
 * path reads back.
 */
package io.sentry.android.core

import android.app.Activity
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkRequest
import com.evberio.hey.library.origin.feature.downloads.DownloadsFragment
import com.evberio.hey.library.origin.feature.downloads.DownloadsWorker
import com.evberio.hey.library.origin.feature.viewers.ImageViewerFragment
import com.evberio.hey.library.origin.feature.viewers.VideoPlayerFragment
import com.evberio.hey.library.resources.R
import java.util.concurrent.TimeUnit
import state.Failure

/**
 * One adapter backs the app's callbacks that the minifier placed here: kind picks the branch, and
 * target is cast to the type that branch expects. A target that does not match its kind fails with
 * ClassCastException. (The library's own callbacks that shared this class stay in the library.)
 */
class SentryCallbackAdapter(val target: Any?, val kind: Int) :
    ActivityResultCallback<ActivityResult>,
    Toolbar.OnMenuItemClickListener {

    /**
     * Kind is not consulted here, so this path works only when target is a DownloadsFragment.
     */
    override fun onActivityResult(result: ActivityResult) {
        val fragment = target as DownloadsFragment
        // Any result code other than RESULT_OK, such as RESULT_CANCELED, navigates back without
        // touching state or enqueueing work.
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                val viewModel = fragment.viewModel
                // A location handed over in arguments, as the viewer menus below do, wins over the
                // fragment's own location.
                val location = fragment.arguments?.getString("previewedFileLocation")
                    ?: fragment.location
                val uri = result.data?.data
                // RESULT_OK without a data URI is reported through the view model's state instead
                // of enqueueing work.
                if (uri == null) {
                    viewModel.state.postValue(Failure(RuntimeException("No URI passed in the intent data")))
                    return
                }
                val repository = viewModel.downloadsRepository
                // The URI travels as a string under downloadsUri and the destination under
                // downloadsLocation in the work input.
                val inputData = Data.Builder()
                    .putString("downloadsUri", uri.toString())
                    .putString("downloadsLocation", location)
                // The job runs only while a connected network is available.
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                val request = OneTimeWorkRequest.Builder(DownloadsWorker::class.java)
                request.setConstraints(constraints)
                // Retries back off linearly from WorkManager's default delay; with a 30 s default,
                // the waits grow to 30 s, 60 s, then 90 s.
                request.setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
                request.setInputData(inputData.build())
                // The downloads tag lets this work be looked up or cancelled as a group.
                request.addTag("downloads")
                // Nothing is posted to state on success; the outcome is left to the enqueued
                // worker.
                repository.workManager.enqueue(request.build())
            }
            else -> fragment.navigateBack()
        }
    }

    /**
     * Returns true only for the downloads item, marking the click as consumed; other items return
     * false so they fall through to other handlers.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (kind) {
            // Kind 12 means an image viewer target; every other kind is cast to
            // VideoPlayerFragment.
            12 -> {
                val fragment = target as ImageViewerFragment
                when (item.itemId) {
                    R.id.menu_downloads -> {
                        fragment.navigate(
                            fragment.navigator.buildUrl("/native/downloads"),
                            bundle = bundleOf("previewedFileLocation" to fragment.location),
                        )
                        true
                    }
                    else -> false
                }
            }
            else -> {
                // Mirrors the image branch, using the video player's navigator and location.
                val fragment = target as VideoPlayerFragment
                when (item.itemId) {
                    R.id.menu_downloads -> {
                        fragment.navigate(
                            fragment.navigator.buildUrl("/native/downloads"),
                            bundle = bundleOf("previewedFileLocation" to fragment.location),
                        )
                        true
                    }
                    else -> false
                }
            }
        }
    }
}
