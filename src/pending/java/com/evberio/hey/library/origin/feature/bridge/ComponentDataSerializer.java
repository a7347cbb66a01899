/*
 * Companion holder; serializer() returns the shared FormMessageDataSerializer.INSTANCE.
 */
package com.evberio.hey.library.origin.feature.bridge;

import serialization.Serializer;

public final class ComponentDataSerializer {

    public final Serializer serializer() {
        return FormMessageDataSerializer.INSTANCE;
    }
}
