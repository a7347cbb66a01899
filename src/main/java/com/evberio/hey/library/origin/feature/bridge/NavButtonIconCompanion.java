/*
 * Hands out NavButtonIconSerializer.INSTANCE so callers can reach the serializer through this
 * companion.
 */
package com.evberio.hey.library.origin.feature.bridge;

import kotlinx.serialization.KSerializer;

public final class NavButtonIconCompanion {
    public final KSerializer serializer() {
        return NavButtonIconSerializer.INSTANCE;
    }
}
