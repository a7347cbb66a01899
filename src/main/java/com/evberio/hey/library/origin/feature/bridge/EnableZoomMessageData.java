/*
 * Message payload carrying a single enablePageZoom flag. It is compared, hashed and printed by
 * that flag, and its Companion holds the serializer.
 */
package com.evberio.hey.library.origin.feature.bridge;

public final class EnableZoomMessageData {

    public static final FrameDataCompanion Companion = new FrameDataCompanion();

    public final boolean enablePageZoom;

    /**
     * The no-argument constructor always sets the flag to true.
     */
    public EnableZoomMessageData() {
        this.enablePageZoom = true;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EnableZoomMessageData)) {
            return false;
        }
        return this.enablePageZoom == ((EnableZoomMessageData) other).enablePageZoom;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enablePageZoom);
    }

    @Override
    public final String toString() {
        return "EnableZoomMessageData(enablePageZoom=" + this.enablePageZoom + ")";
    }

    public EnableZoomMessageData(int seen, boolean enablePageZoom) {
        // Bit 0 of seen marks the flag as present. With seen=1 or seen=3 the flag is stored; with
        // seen=0 the kotlinx missing-field exception is thrown, and throw null only ends that
        // branch for the compiler.
        if ((seen & 1) != 1) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 1, PageZoomEnableMessageDataSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.enablePageZoom = enablePageZoom;
    }
}
