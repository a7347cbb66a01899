/*
 * Serializable payload carrying one posting id; it can only be built through the deserialization
 * constructor, which demands that field.
 */
package com.evberio.hey.library.origin.feature.bridge;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class TrashMessageBody {
    public static final TrashMessageBodyCompanion Companion = new TrashMessageBodyCompanion();
    public final long postingId;

    // Deserialization constructor; bit 0 of seen1 marks the required "postingId" field.
    public TrashMessageBody(int seen1, long postingId) {
        // Example: seen1 = 3 gives 3 & 1 = 1 and the id is kept; seen1 = 2 gives 0 and the
        // missing-field exception is thrown.
        if (1 != (seen1 & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 1, TrashMessageBodySerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.postingId = postingId;
    }

    @Override
    public final int hashCode() {
        // Hash and equality both use postingId alone, so two bodies with the same id act as the
        // same key.
        return Long.hashCode(this.postingId);
    }

    @Override
    public final String toString() {
        return "TrashMessageBody(postingId=" + this.postingId + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrashMessageBody)) {
            return false;
        }
        return this.postingId == ((TrashMessageBody) obj).postingId;
    }
}
