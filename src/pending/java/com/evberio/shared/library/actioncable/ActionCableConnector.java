package com.evberio.shared.library.actioncable;

import java.util.Map;

import kotlinx.coroutines.b0_2;
import kotlinx.coroutines.f1_2;
import kotlinx.coroutines.v_2;
import kotlinx.coroutines.y_2;

public abstract class ActionCableConnector {
    /**
     * Shared by every caller. Each new connection cancels the job held here and replaces it.
     */
    public static b0_2 connectionJob;

    /**
     * Returns the consumer without waiting for the connection. Both jobs run in a scope named
     * "ActionCable", built from the caller's context.
     */
    public static Consumer connect(String url, Map params, io.ktor.client.b_2 client, fe.b_2 continuation) {
        rg.d_2 scope = y_2.c(continuation.getContext().plus(new v_2("ActionCable")));
        Consumer consumer = new Consumer(url, params, client);
        y_2.y(scope, null, null, new ActionCable$connectConsumer$2(consumer, false, scope, null), 3);
        f1_2 previousJob = connectionJob;
        if (previousJob != null) {
            previousJob.g(null);
        }
        connectionJob = y_2.y(scope, null, null, new ActionCable$establishConnection$1(consumer, false, null), 3);
        return consumer;
    }
}
