/*
 * Returns the shared ServerEntrySerializer instance on every call.
 */
package devtools.settings;

import serialization.Serializer;

public final class ServerSerializers {
    public final Serializer serializer() {
        return ServerEntrySerializer.INSTANCE;
    }
}
