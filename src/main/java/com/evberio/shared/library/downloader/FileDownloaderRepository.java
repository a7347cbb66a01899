/*
 * Implements Downloader by running downloadFile on the IO dispatcher. It exposes progressFlow,
 * which downloadFile can reach through the repository passed as this.
 */
package com.evberio.shared.library.downloader;

import app.launch.ActivityLaunchInfo;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import okhttp3.OkHttpClient;

public final class FileDownloaderRepository implements Downloader {

    /**
     * The flow has no replay and no buffer. With subscribers present, each emit suspends until
     * every collector has taken the value; with no subscribers, the value is dropped.
     */
    public final MutableSharedFlow<Object> progressFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    @Override
    public MutableSharedFlow<Object> getProgressFlow() {
        return progressFlow;
    }

    @Override
    public final Object download(String url, File file, ActivityLaunchInfo activityLaunchInfo, OkHttpClient okHttpClient, Continuation<? super Unit> continuation) {
        // Runs the download on the IO dispatcher and suspends the caller until it finishes.
        Object result = BuildersKt.withContext(Dispatchers.getIO(), (scope, downloadContinuation) ->
            FileDownloaderRepositoryDownloadKt.downloadFile(scope, this, activityLaunchInfo, url, okHttpClient, file, downloadContinuation), continuation);
        // A suspended withContext returns the COROUTINE_SUSPENDED marker, which must pass through
        // unchanged; any completed result is replaced by Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
