package com.evberio.shared.library.actioncable.data;

public final class RejectSubscriptionMessageCompanion {

    public final yg.a_2 serializer() {
        return RejectSubscriptionMessageSerializer.INSTANCE;
    }
}
