/*
 * Immutable holder of one selectedIndex, with value equality, a hash equal to the index, and a
 * Companion returning SelectionMessageDataSerializer4.
 */
package com.evberio.hey.library.origin.feature.bridge;

@yg.f_2
public final class SelectionIndexMessageData {
    public final int selectedIndex;

    public SelectionIndexMessageData(int selectedIndex) {
        super();
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SelectionIndexMessageData)) return false;
        SelectionIndexMessageData that = (SelectionIndexMessageData) o;
        return selectedIndex == that.selectedIndex;
    }

    @Override
    public final int hashCode() {
        // The index itself is the hash, so index 3 hashes to 3 and equal objects always hash
        // alike.
        return selectedIndex;
    }

    @Override
    public final String toString() {
        return "SelectionMessageData(" +
                "selectedIndex=" + selectedIndex +
                ')';
    }

    // Used by the generated serializer; fails when the required field is missing.
    public SelectionIndexMessageData(int seenFields, int selectedIndex) {
        super();
        // Bit 0 marks selectedIndex as decoded. If it is clear, ch.b1_2.k is called with the seen
        // bits, mask 1 and the serializer's descriptor.
        if (1 != (seenFields & 1)) {
            ch.b1_2.k(seenFields, 1, SelectionMessageDataSerializer4.INSTANCE.getDescriptor());
            // If that call returns, throw null raises a NullPointerException, so no object is
            // built without the field.
            throw null;
        }
        this.selectedIndex = selectedIndex;
    }

    public static final BridgeSerializerCompanion13 Companion
            = new BridgeSerializerCompanion13();

}
