/*
 * Returns the shared BetaEntrySerializer instance on every call.
 */
package devtools.settings;

import serialization.Serializer;

public final class BetaSerializers {
    public final Serializer serializer() {
        return BetaEntrySerializer.INSTANCE;
    }
}
