/*
 * Single-index value type decoded by SelectionMessageData2Serializer, with value-based equals and
 * a hash that is the index itself. Its Companion is a FeatureList instance.
 */
package com.evberio.hey.library.origin.feature.bridge;

@yg.f_2
public final class SelectionMessageData2 {
    public final int selectedIndex;

    public SelectionMessageData2(int selectedIndex) {
        super();
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SelectionMessageData2)) return false;
        SelectionMessageData2 that = (SelectionMessageData2) o;
        return selectedIndex == that.selectedIndex;
    }

    @Override
    public final int hashCode() {
        return selectedIndex;
    }

    @Override
    public final String toString() {
        return "SelectionMessageData(" +
                "selectedIndex=" + selectedIndex +
                ')';
    }

    // Used by the generated serializer; fails when the required field is missing.
    public SelectionMessageData2(int seenFields, int selectedIndex) {
        super();
        // With seenFields 2, 2 & 1 = 0, so the missing-field path runs before selectedIndex is
        // set.
        if (1 != (seenFields & 1)) {
            ch.b1_2.k(seenFields, 1, SelectionMessageData2Serializer.INSTANCE.getDescriptor());
            // If the call before it returns, throw null raises a NullPointerException, so
            // construction cannot finish.
            throw null;
        }
        this.selectedIndex = selectedIndex;
    }

    public static final FeatureList Companion = new FeatureList();

}
