package com.evberio.shared.library.downloader;

import fe.b_2;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.h_2;
import kotlinx.coroutines.flow.j0_2;
import kotlinx.coroutines.g0_2;
import kotlinx.coroutines.y_2;

import okhttp3.OkHttpClient;

import tg.d_2;
import tg.e_2;

public final class FileDownloaderRepository {

    /**
     * Progress updates are published here while download runs.
     */
    public final j0_2 progressFlow = h_2.b(6, null);

    public final Object download(String url, File file, ja.a_2 activityLaunchInfo, OkHttpClient okHttpClient, b_2 continuation) {
        e_2 dispatcher = g0_2.a;
        // Runs the download on d_2.b and suspends the caller until it finishes.
        Object result = y_2.K(d_2.b, new FileDownloaderRepository$download$2(this, activityLaunchInfo, url, okHttpClient, file, null), continuation);
        // A suspended marker must be returned unchanged so the caller resumes later. Otherwise the
        // work finished and Unit is returned.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
