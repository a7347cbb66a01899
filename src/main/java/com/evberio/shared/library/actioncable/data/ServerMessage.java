/*
 * Serializable root type of server messages; its Companion is MessageParser.INSTANCE.
 */
package com.evberio.shared.library.actioncable.data;

@kotlinx.serialization.Serializable
public interface ServerMessage {
    public static final MessageParser Companion = MessageParser.INSTANCE;
}
