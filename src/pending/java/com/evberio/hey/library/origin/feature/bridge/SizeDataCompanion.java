/*
 * Returns ScheduleActionMessageDataSerializer.INSTANCE, the serializer callers obtain through this
 * companion object.
 */
package com.evberio.hey.library.origin.feature.bridge;

import kotlinx.serialization.KSerializer;

public final class SizeDataCompanion {
    public final KSerializer serializer() {
        return ScheduleActionMessageDataSerializer.INSTANCE;
    }
}
