package com.evberio.hey.library.origin.feature.boxes.actions;

import functions.Producer;

/**
 * Base for box actions: a message resource plus a retry callback.
 */
public abstract class BoxAction {

    public final int messageRes;

    public final Producer retryAction;

    public BoxAction(int messageRes, Producer retryAction) {
        this.messageRes = messageRes;
        this.retryAction = retryAction;
    }
}
