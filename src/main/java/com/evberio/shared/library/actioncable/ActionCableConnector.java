/*
 * Starts an ActionCable consumer. It builds a Consumer, cancels any earlier monitor and connect
 * jobs, and launches new ones in a scope named ActionCable that is derived from the caller's
 * coroutine context. ConnectionLoop reads and replaces the same public connectionJob slot.
 */
package com.evberio.shared.library.actioncable;

import java.util.Map;

import io.ktor.client.HttpClient;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public abstract class ActionCableConnector {
    /**
     * Public so that ConnectionLoop can cancel and replace it; holds the latest connect job.
     */
    public static Job connectionJob;

    private static Job monitorJob;

    public static Consumer connect(String url, Map<String, String> params, HttpClient client, Continuation<?> continuation) {
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(continuation.getContext().plus(new CoroutineName("ActionCable")));
        Consumer consumer = new Consumer(url, params, client);
        // The old monitor is cancelled before the new one takes its place in monitorJob.
        Job previousMonitor = monitorJob;
        if (previousMonitor != null) {
            previousMonitor.cancel((java.util.concurrent.CancellationException) null);
        }
        monitorJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, c) -> consumer.getConnectionMonitor().startObserving(new ConnectionLoop(scope, consumer, false), c));
        Job previousJob = connectionJob;
        if (previousJob != null) {
            previousJob.cancel((java.util.concurrent.CancellationException) null);
        }
        connectionJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> consumer.connect(c));
        return consumer;
    }
}
