/*
 * Gives callers the PageZoomEnableMessageDataSerializer instance without their naming that
 * serializer class.
 */
package com.evberio.hey.library.origin.feature.bridge;

import kotlinx.serialization.KSerializer;

public final class FrameDataCompanion {
    public final KSerializer serializer() {
        return PageZoomEnableMessageDataSerializer.INSTANCE;
    }
}
