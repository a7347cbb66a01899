/*
 * Companion holder for SelectionMessageData; serializer() returns
 * SelectionMessageDataSerializer.INSTANCE.
 */
package com.evberio.hey.library.origin.feature.bridge;

import kotlinx.serialization.KSerializer;

public final class SelectionDataSerializer {

    public final KSerializer<SelectionMessageData> serializer() {
        return SelectionMessageDataSerializer.INSTANCE;
    }
}
