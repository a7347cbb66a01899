/*
 * Forwards to DataMessage.Companion to supply the DataMessage serializer.
 */
package com.evberio.shared.library.actioncable.data;

public final class DataMessageCompanion {
    public final kotlinx.serialization.KSerializer<DataMessage> serializer() {
        return DataMessage.Companion.serializer();
    }
}
