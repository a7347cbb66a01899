package com.evberio.shared.library.actioncable.data;

public final class CommandCompanion {

    /**
     * Returns the same shared serializer instance on every call.
     */
    public final yg.a_2 serializer() {
        return CommandSerializer.INSTANCE;
    }
}
