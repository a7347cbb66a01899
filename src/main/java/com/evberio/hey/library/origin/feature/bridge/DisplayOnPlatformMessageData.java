/*
 * Immutable value type holding one displayOnPlatform flag, with value-based equals, hashCode and
 * toString and a Companion that hands out its serializer. The seenFields constructor is the
 * decoding path, and the plain constructor is for direct use.
 */
package com.evberio.hey.library.origin.feature.bridge;

public final class DisplayOnPlatformMessageData {
    public final boolean displayOnPlatform;

    // Used by the generated serializer; fails when the required field is missing.
    public DisplayOnPlatformMessageData(int seenFields, boolean displayOnPlatform) {
        super();
        // Bit 0 of seenFields records that displayOnPlatform was read. With seenFields 0, 0 & 1 =
        // 0, so decoding fails here.
        if (1 != (seenFields & 1)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seenFields, 1, DisplayOnPlatformMessageDataSerializer.INSTANCE.getDescriptor());
            // Not reached, since throwMissingFieldException always throws; this line only closes
            // the branch.
            throw null;
        }
        this.displayOnPlatform = displayOnPlatform;
    }

    public DisplayOnPlatformMessageData(boolean displayOnPlatform) {
        super();
        this.displayOnPlatform = displayOnPlatform;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DisplayOnPlatformMessageData)) return false;
        DisplayOnPlatformMessageData that = (DisplayOnPlatformMessageData) o;
        return displayOnPlatform == that.displayOnPlatform;
    }

    @Override
    public final int hashCode() {
        // Gives 1231 for true and 1237 for false.
        return Boolean.hashCode(displayOnPlatform);
    }

    @Override
    public final String toString() {
        return "DisplayOnPlatformMessageData(" +
                "displayOnPlatform=" + displayOnPlatform +
                ')';
    }

    public static final BridgeSerializerCompanion15 Companion
            = new BridgeSerializerCompanion15();

}
