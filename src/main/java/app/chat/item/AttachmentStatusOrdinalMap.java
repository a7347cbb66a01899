/*
 * Builds a table from ChatAttachmentStatus ordinals to case numbers once, at class load:
 * Downloading gets 1 and every other status keeps 0, which a switch reading it treats as default.
 */
package app.chat.item;

import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentStatus;

public abstract class AttachmentStatusOrdinalMap {
    public static final int[] $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatAttachmentStatus;

    static {
        int[] mapping = new int[ChatAttachmentStatus.values().length];
        try {
            // A NoSuchFieldError here leaves the slot at 0 instead of failing class loading.
            mapping[ChatAttachmentStatus.Downloading.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatAttachmentStatus = mapping;
    }
}
