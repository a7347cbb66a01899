package io.sentry.android.core

import android.app.Activity
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.lazy.layout.WorkRequestBuilder
import androidx.compose.foundation.text.TransactionCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import breadcrumbs.BreadcrumbConverter
import com.evberio.hey.library.origin.feature.downloads.DownloadsFragment
import com.evberio.hey.library.origin.feature.downloads.DownloadsWorker
import com.evberio.hey.library.origin.feature.viewers.ImageViewerFragment
import com.evberio.hey.library.origin.feature.viewers.VideoPlayerFragment
import com.evberio.hey.library.resources.R
import io.sentry.IScope
import io.sentry.PropagationContext
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.SentryLevel
import io.sentry.android.core.internal.gestures.SentryGestureListener
import io.sentry.android.fragment.SentryFragmentLifecycleCallbacks
import io.sentry.android.replay.capture.BaseCaptureStrategy
import io.sentry.android.replay.capture.BufferCaptureStrategy
import io.sentry.android.replay.capture.SessionCaptureStrategy
import io.sentry.cache.CacheStrategy
import io.sentry.cache.CacheUtils
import io.sentry.cache.PersistingScopeObserver
import io.sentry.cache.tape.EmptyObjectQueue
import io.sentry.cache.tape.FileObjectQueue
import io.sentry.cache.tape.ObjectQueue
import io.sentry.cache.tape.QueueFile
import io.sentry.util.LazyEvaluator
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal._UtilJvmKt
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import state.Failure

/**
 * One adapter backs many callback interfaces: kind picks the branch, and target is cast to the
 * type that branch expects. A target that does not match its kind fails with ClassCastException.
 */
class SentryCallbackAdapter(val target: Any?, val kind: Int) :
    ScopeCallback,
    LazyEvaluator.Evaluator<Any>,
    Scope.IWithPropagationContext,
    EventSource.Factory,
    EventListener.Factory,
    ActivityResultCallback<ActivityResult>,
    Toolbar.OnMenuItemClickListener {

    /**
     * Uses kind 3, the branch that sets the scope screen from the fragment's class name.
     */
    constructor(callbacks: SentryFragmentLifecycleCallbacks, fragment: Fragment) : this(fragment, 3)

    /**
     * Sets a new PropagationContext on the scope; the passed-in context is not copied.
     */
    override fun accept(propagationContext: PropagationContext) {
        (target as IScope).propagationContext = PropagationContext()
    }

    override fun onActivityResult(result: ActivityResult) {
        val fragment = target as DownloadsFragment
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                val viewModel = fragment.downloadsViewModel
                // A location passed in the fragment arguments wins over the fragment's own
                // location.
                val location = fragment.arguments?.getString("previewedFileLocation")
                    ?: fragment.location
                val uri = result.data?.data
                // Without a URI the failure goes to the view model state and no work is enqueued.
                if (uri == null) {
                    viewModel.state.postValue(Failure(RuntimeException("No URI passed in the intent data")))
                    return
                }
                val repository = viewModel.downloadsRepository
                val inputData = Data.Builder()
                    .putString("downloadsUri", uri.toString())
                    .putString("downloadsLocation", location)
                // The download worker runs only while a network connection is available.
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                val request = WorkRequestBuilder(DownloadsWorker::class.java)
                // Constraints, backoff, input and tag must be set before build(), which produces
                // the request that is enqueued.
                request.workSpec.constraints = constraints
                request.setBackoffPolicy(BackoffPolicy.LINEAR)
                request.workSpec.input = inputData.build()
                request.tags.add("downloads")
                repository.workManager.enqueue(request.build())
            }
            else -> fragment.navigateBack()
        }
    }

    /**
     * Each call gets the listener that target yields for it.
     */
    override fun create(call: Call): EventListener = _UtilJvmKt.listenerForCall(target as EventListener, call)

    override fun evaluate(): Any {
        return when (kind) {
            6 -> (target as CacheStrategy).options.serializer
            else -> {
                val observer = target as PersistingScopeObserver
                val options = observer.options
                // Null means no cache dir, so breadcrumbs are not persisted and an empty queue is
                // used.
                val scopeCacheDir = CacheUtils.ensureCacheDir(options, ".scope-cache")
                val breadcrumbs: ObjectQueue<*> = if (scopeCacheDir == null) {
                    options.logger.log(
                        SentryLevel.INFO,
                        "Cache dir is not set, cannot store in scope cache"
                    )
                    EmptyObjectQueue<Any>()
                } else {
                    val breadcrumbsFile = File(scopeCacheDir, "breadcrumbs.json")
                    val tape = try {
                        val maxBreadcrumbs = options.maxBreadcrumbs
                        val file = QueueFile.initializeFromFile(breadcrumbsFile)
                        // If the QueueFile constructor throws, the opened file is closed so the
                        // handle is not leaked.
                        try {
                            QueueFile(breadcrumbsFile, file, maxBreadcrumbs)
                        } catch (e: Throwable) {
                            file.close()
                            throw e
                        }
                    } catch (e: IOException) {
                        // An existing file that cannot be opened is deleted and created again
                        // once; a second failure is logged.
                        try {
                            // The existing file could not be opened, so start over with a fresh one
                            breadcrumbsFile.delete()
                            val maxBreadcrumbs = options.maxBreadcrumbs
                            val file = QueueFile.initializeFromFile(breadcrumbsFile)
                            try {
                                QueueFile(breadcrumbsFile, file, maxBreadcrumbs)
                            } catch (e: Throwable) {
                                file.close()
                                throw e
                            }
                        } catch (e: IOException) {
                            options.logger.log(
                                SentryLevel.ERROR,
                                "Failed to create breadcrumbs queue",
                                e,
                            )
                            // Returns from evaluate directly, so this empty queue is not wrapped
                            // in a FileObjectQueue.
                            return EmptyObjectQueue<Any>()
                        }
                    }
                    // Breadcrumbs are converted to and from file entries by BreadcrumbConverter.
                    FileObjectQueue(tape, BreadcrumbConverter(observer))
                }
                breadcrumbs
            }
        }
    }

    override fun run(scope: IScope) {
        when (kind) {
            0 -> {
                val lastUpdatedSession = (target as LifecycleWatcher).lastUpdatedSession
                // Zero means no update is recorded yet, so the session start time is taken only
                // once.
                if (lastUpdatedSession.get() == 0L) {
                    val session = scope.session
                    if (session != null && session.started != null) {
                        lastUpdatedSession.set(session.started!!.time)
                    }
                }
            }
            1 -> {
                val sessionStartSent = target as AtomicBoolean
                val session = scope.session
                // Marked as sent only when the scope has a session with a start time.
                if (session != null && session.started != null) {
                    sessionStartSent.set(true)
                }
            }
            2 -> {
                val listener = target as SentryGestureListener
                scope.withTransaction(TransactionCallback(25, listener, scope))
            }
            3 -> {
                val fragment = target as Fragment
                // canonicalName is null for anonymous and local classes, so the simple name is
                // used.
                val screenName = fragment.javaClass.canonicalName ?: fragment.javaClass.simpleName
                scope.screen = screenName
            }
            4 -> {
                val captureStrategy: BaseCaptureStrategy = target as BufferCaptureStrategy
                scope.replayId = captureStrategy.currentReplayId
            }
            else -> {
                val captureStrategy: BaseCaptureStrategy = target as SessionCaptureStrategy
                scope.replayId = captureStrategy.currentReplayId
                val screenName = scope.screen
                // Keeps the last segment, e.g. "com.example.MainActivity" becomes "MainActivity".
                // A name without a dot stays whole, and a null screen stays null.
                val screen = screenName?.substringAfterLast('.', screenName)
                captureStrategy.screenAtStart = screen
            }
        }
    }

    override fun newEventSource(request: Request, listener: EventSourceListener): EventSource =
        EventSources.createEventSource(target as OkHttpClient, request, listener)

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (kind) {
            // Kind 12 is the image viewer; every other kind treats target as a
            // VideoPlayerFragment.
            12 -> {
                val fragment = target as ImageViewerFragment
                when (item.itemId) {
                    R.id.menu_downloads -> {
                        // DownloadsFragment reads this location back from "previewedFileLocation".
                        fragment.navigate(
                            fragment.navigator.urlFor("/native/downloads"),
                            bundle = bundleOf("previewedFileLocation" to fragment.location),
                        )
                        // True consumes the click; false leaves other menu items to other
                        // handlers.
                        true
                    }
                    else -> false
                }
            }
            else -> {
                val fragment = target as VideoPlayerFragment
                when (item.itemId) {
                    R.id.menu_downloads -> {
                        fragment.navigate(
                            fragment.navigator.urlFor("/native/downloads"),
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
