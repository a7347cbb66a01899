/*
 * Holds one boolean, cancel, as a serializable message payload whose equality, hash and text all
 * come from that field alone.
 */
package com.evberio.hey.library.origin.feature.bridge;

import kotlinx.serialization.internal.PluginExceptionsKt;

public final class CancelMessageData {
    public static final CancelMessageDataCompanion Companion = new CancelMessageDataCompanion();
    public final boolean cancel;

    /**
     * Built by hand, cancel is always true.
     */
    public CancelMessageData() {
        this.cancel = true;
    }

    // Deserialization constructor; bit 0 of seen1 marks the required "cancel" field.
    public CancelMessageData(int seen1, boolean cancel) {
        // Example: seen1 = 1 gives 1 & 1 = 1 and passes; seen1 = 0 gives 0 and throws, naming the
        // field from the serializer's descriptor.
        if (1 != (seen1 & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 1, CancelMessageDataSerializer.INSTANCE.getDescriptor());
            // throwMissingFieldException always throws, so this line only marks the branch as
            // ending.
            throw null;
        }
        this.cancel = cancel;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.cancel);
    }

    @Override
    public final String toString() {
        return "CancelMessageData(cancel=" + this.cancel + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CancelMessageData)) {
            return false;
        }
        return this.cancel == ((CancelMessageData) obj).cancel;
    }

    /** Supplies this class's serializer. */
    public static final class CancelMessageDataCompanion {
        public final kotlinx.serialization.KSerializer<CancelMessageData> serializer() {
            return CancelMessageDataSerializer.INSTANCE;
        }
    }
}
