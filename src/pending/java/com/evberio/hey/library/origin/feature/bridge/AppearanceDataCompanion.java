/*
 * Returns the BulkActionsMessageDataSerializer instance, so callers reach that serializer through
 * this companion.
 */
package com.evberio.hey.library.origin.feature.bridge;

import kotlinx.serialization.KSerializer;

public final class AppearanceDataCompanion {
    public final KSerializer serializer() {
        return BulkActionsMessageDataSerializer.INSTANCE;
    }
}
