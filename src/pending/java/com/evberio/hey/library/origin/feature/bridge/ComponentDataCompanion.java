/*
 * Hands out ComponentDataSerializer.INSTANCE so callers can reach that serializer through this
 * companion.
 */
package com.evberio.hey.library.origin.feature.bridge;

import kotlinx.serialization.KSerializer;

public final class ComponentDataCompanion {
    public final KSerializer serializer() {
        return ComponentDataSerializer.INSTANCE;
    }
}
