/*
 * Companion holder; serializer() returns the shared EnableZoomMessageDataSerializer.INSTANCE.
 */
package com.evberio.hey.library.origin.feature.bridge;

import serialization.Serializer;

public final class ZoomDataSerializer {

    public final Serializer serializer() {
        return EnableZoomMessageDataSerializer.INSTANCE;
    }
}
