/*
 * Exposes one shared ItemDiffCallback, built with 1, for reuse by list adapters.
 */
package app.chat.item;

import app.conversations.ItemDiffCallback;

public abstract class ChatDefaults {
    public static final ItemDiffCallback defaults = new ItemDiffCallback(1);
}
