/*
 * Abstract base for actions that carry only a message resource id.
 */
package com.evberio.hey.library.origin.feature.boxes.actions;

public abstract class MessageAction {

    public final int messageRes;

    public MessageAction(int messageRes) {
        this.messageRes = messageRes;
    }
}
