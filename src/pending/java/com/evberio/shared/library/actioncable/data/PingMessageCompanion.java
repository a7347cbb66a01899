package com.evberio.shared.library.actioncable.data;

public final class PingMessageCompanion {

    public final yg.a_2 serializer() {
        return PingMessageSerializer.INSTANCE;
    }
}
