/*
 * Serializable payload with one offline flag. It is compared, hashed and printed by that flag, and
 * its companion supplies the serializer.
 */
package com.evberio.hey.library.origin.feature.bridge;

import serialization.SerialModel;

@SerialModel
public final class OfflineMessageData {

    public static final OfflineMessageDataSerializer Companion = new OfflineMessageDataSerializer();

    public final boolean _offline;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OfflineMessageData)) {
            return false;
        }
        return this._offline == ((OfflineMessageData) other)._offline;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this._offline);
    }

    @Override
    public final String toString() {
        return "OfflineMessageData(offline=" + this._offline + ")";
    }

    public OfflineMessageData(int seen, boolean offline) {
        // Presence-mask constructor: seen=1 keeps the flag. With seen=0, the mask and the
        // descriptor go to AskState.throwMissingFieldException, and throw null closes that branch
        // for the compiler.
        if ((seen & 1) == 1) {
            this._offline = offline;
        } else {
            app.di.AskState.throwMissingFieldException(seen, 1, OfflineMessageDataGeneratedSerializer.INSTANCE.getDescriptor());
            throw null;
        }
    }

    public OfflineMessageData(boolean offline) {
        this._offline = offline;
    }
}
