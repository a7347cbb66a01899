/*
 * Maps ChatEventType ordinals to case numbers once, at class load: message 1, lineItem 2,
 * isTypingMessage 3, attachment 4, unfurledMedia 5, and any other type 0, so a switch reading the
 * table falls to its default for types not listed.
 */
package app.chat.item;

import com.melvinia.beacon.internal.data.remote.chat.ChatEventType;

public abstract class ChatEventTypeOrdinalMap {
    public static final int[] $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventType;

    static {
        int[] mapping = new int[ChatEventType.values().length];
        try {
            // Each constant has its own try, so one that is absent at run time leaves only its own
            // slot at 0 and the rest still fill in.
            mapping[ChatEventType.message.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ChatEventType.lineItem.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ChatEventType.isTypingMessage.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ChatEventType.attachment.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ChatEventType.unfurledMedia.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventType = mapping;
    }
}
