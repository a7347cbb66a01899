/*
 * Message payload holding one selected index. It is compared, hashed and printed by that value,
 * and its companion supplies the serializer.
 */
package com.evberio.hey.library.origin.feature.bridge;

public final class SelectionMessageData {

    public static final SelectionDataSerializer Companion = new SelectionDataSerializer();

    public final int selectedIndex;

    public SelectionMessageData(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SelectionMessageData)) {
            return false;
        }
        return this.selectedIndex == ((SelectionMessageData) other).selectedIndex;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.selectedIndex);
    }

    @Override
    public final String toString() {
        return "SelectionMessageData(selectedIndex=" + this.selectedIndex + ")";
    }

    public SelectionMessageData(int seen, int selectedIndex) {
        // Presence-mask constructor: bit 0 of seen marks selectedIndex as sent. With seen=1 the
        // value is kept; with seen=0 the kotlinx missing-field exception is raised.
        if ((seen & 1) == 1) {
            this.selectedIndex = selectedIndex;
        } else {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 1, SelectionMessageDataSerializer.INSTANCE.getDescriptor());
            // This line is never reached, because the call above always throws. It ends the branch
            // so the compiler accepts that the final field is not assigned here.
            throw null;
        }
    }
}
