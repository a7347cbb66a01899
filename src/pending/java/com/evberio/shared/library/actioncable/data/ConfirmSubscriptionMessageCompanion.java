package com.evberio.shared.library.actioncable.data;

public final class ConfirmSubscriptionMessageCompanion {
    /**
     * Returns the same shared serializer instance on every call.
     */
    public final yg.a_2 serializer() {
        return ConfirmSubscriptionMessageSerializer.INSTANCE;
    }
}
