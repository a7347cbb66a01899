/*
 * Immutable pair of boxId and postingId, decoded by MoveMessageBodySerializer and compared and
 * hashed on both values. The only constructor is the decoding one, so both fields must be present.
 */
package com.evberio.hey.library.origin.feature.bridge;

@kotlinx.serialization.Serializable
public final class MoveMessageBody {
    public final long boxId;
    public final long postingId;

    // Used by the generated serializer; fails when a required field is missing.
    public MoveMessageBody(int seenFields, long boxId, long postingId) {
        super();
        // Mask 3 needs bits 0 and 1 set. With seenFields 1 (only boxId seen), 1 & 3 = 1, which is
        // not 3, so it throws.
        if (3 != (seenFields & 3)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seenFields, 3, MoveMessageBodySerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.boxId = boxId;
        this.postingId = postingId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MoveMessageBody)) return false;
        MoveMessageBody that = (MoveMessageBody) o;
        if (boxId != that.boxId) return false;
        return postingId == that.postingId;
    }

    @Override
    public final int hashCode() {
        // For boxId 2 and postingId 5 the hash is 31 * 2 + 5 = 67.
        int result = Long.hashCode(boxId);
        result = 31 * result + Long.hashCode(postingId);
        return result;
    }

    @Override
    public final String toString() {
        return "MoveMessageBody(" +
                "boxId=" + boxId + ", " +
                "postingId=" + postingId +
                ')';
    }

    public static final BridgeSerializerCompanion12 Companion
            = new BridgeSerializerCompanion12();
}
