/*
 * Abstract base for box actions that pair a message string resource id with a retry callback;
 * subclasses supply both through the constructor.
 */
package com.evberio.hey.library.origin.feature.boxes.actions;

import kotlin.jvm.functions.Function0;

public abstract class BoxAction {

    public final int messageRes;

    public final Function0 retryAction;

    public BoxAction(int messageRes, Function0 retryAction) {
        this.messageRes = messageRes;
        this.retryAction = retryAction;
    }
}
