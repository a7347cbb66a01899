/*
 * Holds the one float, bottom, that AutocompletePositionSerializer reads and writes. The
 * serializer records in a seen mask whether "bottom" arrived and hands mask and value to the
 * two-argument constructor, which rejects input without it. Equality, hashing and the text form
 * all rest on that single value.
 */
package com.evberio.hey.library.origin.feature.bridge;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class AutocompletePosition {
    public static final PositionCompanion Companion = new PositionCompanion();
    public final float bottom;

    // Deserialization constructor; bit 0 of seen1 marks the required "bottom" field.
    public AutocompletePosition(int seen1, float bottom) {
        // Only bit 0 is tested, so a mask of 1 or 3 passes and a mask of 0 reaches the
        // missing-field exception.
        if (1 != (seen1 & 1)) {
            // throwMissingFieldException always throws, so the throw null is never reached.
            PluginExceptionsKt.throwMissingFieldException(seen1, 1, AutocompletePositionSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.bottom = bottom;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.bottom);
    }

    @Override
    public final String toString() {
        // The text calls the type Position, the last part of the serial descriptor's name.
        return "Position(bottom=" + this.bottom + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AutocompletePosition)) {
            return false;
        }
        // Float.compare rather than == makes two NaN values equal and keeps 0.0 apart from -0.0,
        // matching Float.hashCode.
        return Float.compare(this.bottom, ((AutocompletePosition) obj).bottom) == 0;
    }
}
