package com.evberio.shared.library.actioncable;

import kotlin.Unit;

import kotlinx.coroutines.f1_2;
import kotlinx.coroutines.w_2;
import kotlinx.coroutines.y_2;

/**
 * Cancels any connection job already running, then starts a new one, so at most one job launched
 * through here is kept.
 */
public final class ConnectionLoop implements oe.a_2 {
    public final w_2 scope;
    public final Consumer consumer;
    public final boolean reconnect;

    public ConnectionLoop(w_2 scope, Consumer consumer, boolean reconnect) {
        this.scope = scope;
        this.consumer = consumer;
        this.reconnect = reconnect;
    }

    @Override
    public final Object invoke() {
        // Cancel the running connection before starting a new one
        f1_2 previousJob = ActionCableConnector.connectionJob;
        if (previousJob != null) {
            previousJob.g(null);
        }
        // The job is stored in the shared static field so that the next call, here or in connect,
        // cancels it first.
        ActionCableConnector.connectionJob = y_2.y(this.scope, null, null, new ActionCable$establishConnection$1(this.consumer, this.reconnect, null), 3);
        return Unit.INSTANCE;
    }
}
