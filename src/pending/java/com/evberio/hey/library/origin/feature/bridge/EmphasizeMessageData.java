/*
 * Serializable payload with one emphasize flag. It is compared, hashed and printed by that flag,
 * and its companion supplies the serializer.
 */
package com.evberio.hey.library.origin.feature.bridge;

import serialization.SerialModel;

@SerialModel
public final class EmphasizeMessageData {

    public static final MessageDataSerializer3 Companion = new MessageDataSerializer3();

    public final boolean _emphasize;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EmphasizeMessageData)) {
            return false;
        }
        return this._emphasize == ((EmphasizeMessageData) other)._emphasize;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this._emphasize);
    }

    @Override
    public final String toString() {
        return "MessageData(emphasize=" + this._emphasize + ")";
    }

    public EmphasizeMessageData(int seen, boolean emphasize) {
        // Presence-mask constructor: seen=1 stores the flag. With seen=0 (bit 0 clear), the mask
        // and the descriptor are handed to AskState.throwMissingFieldException, and throw null
        // spares the compiler an assignment on that branch.
        if ((seen & 1) == 1) {
            this._emphasize = emphasize;
        } else {
            app.di.AskState.throwMissingFieldException(seen, 1, MessageDataSerializer2.INSTANCE.getDescriptor());
            throw null;
        }
    }

    public EmphasizeMessageData(boolean emphasize) {
        this._emphasize = emphasize;
    }
}
