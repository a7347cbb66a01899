package com.evberio.shared.library.actioncable;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Cancels any connection job already running, then starts a new one once it has ended, so at most
 * one job launched through here is kept.
 */
public final class ConnectionLoop implements Function0<Unit> {
    public final CoroutineScope scope;
    public final Consumer consumer;
    public final boolean reconnect;

    public ConnectionLoop(CoroutineScope scope, Consumer consumer, boolean reconnect) {
        this.scope = scope;
        this.consumer = consumer;
        this.reconnect = reconnect;
    }

    @Override
    public final Unit invoke() {
        // Cancel the running connection before starting a new one
        Job previousJob = ActionCableConnector.connectionJob;
        if (previousJob != null) {
            previousJob.cancel((java.util.concurrent.CancellationException) null);
        }
        // The job is stored in the shared static field so that the next call, here or in connect,
        // cancels it first.
        Job newJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.LAZY, (s, c) -> this.consumer.connect(c));
        ActionCableConnector.connectionJob = newJob;
        if (previousJob != null) {
            previousJob.invokeOnCompletion(t -> {
                newJob.start();
                return Unit.INSTANCE;
            });
        } else {
            newJob.start();
        }
        return Unit.INSTANCE;
    }
}
