/*
 * Returns the AutocompletePositionSerializer instance, letting callers fetch it through this
 * companion object.
 */
package com.evberio.hey.library.origin.feature.bridge;

import kotlinx.serialization.KSerializer;

public final class PositionCompanion {
    public final KSerializer serializer() {
        return AutocompletePositionSerializer.INSTANCE;
    }
}
