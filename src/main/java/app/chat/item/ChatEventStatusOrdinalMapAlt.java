/*
 * At class load, maps each ChatEventStatus ordinal to a case number: FAILED becomes 1, everything
 * else stays 0, and a missing FAILED constant is tolerated.
 */
package app.chat.item;

import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus;

public abstract class ChatEventStatusOrdinalMapAlt {
    public static final int[] $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventStatus;

    static {
        int[] mapping = new int[ChatEventStatus.values().length];
        try {
            mapping[ChatEventStatus.FAILED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventStatus = mapping;
    }
}
