/*
 * Returns the singleton CommandSerializer as the serializer for Command.
 */
package com.evberio.shared.library.actioncable.data;

public final class CommandCompanion {

    public final kotlinx.serialization.KSerializer<Command> serializer() {
        return CommandSerializer.INSTANCE;
    }
}
