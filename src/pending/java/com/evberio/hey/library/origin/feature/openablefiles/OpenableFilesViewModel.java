/*
 * Holds a downloader, an HTTP client and a token refresh interceptor given by the caller, together
 * with a live data holder that the view model creates for itself.
 */
package com.evberio.hey.library.origin.feature.openablefiles;

import androidx.lifecycle.o0_2;

import app.network.auth.TokenRefreshInterceptor;

import com.evberio.hey.library.origin.base.BaseViewModel;
import com.evberio.shared.library.downloader.Downloader;

import okhttp3.OkHttpClient;

public final class OpenableFilesViewModel extends BaseViewModel {

    public final Downloader downloader;
    public final OkHttpClient httpClient;
    public final TokenRefreshInterceptor tokenRefreshInterceptor;
    public final o0_2 liveData;

    public OpenableFilesViewModel(Downloader downloader, OkHttpClient httpClient, TokenRefreshInterceptor tokenRefreshInterceptor) {
        this.downloader = downloader;
        this.httpClient = httpClient;
        this.tokenRefreshInterceptor = tokenRefreshInterceptor;
        // Each instance builds its own holder, so two view models never share these values.
        this.liveData = new o0_2();
    }
}
