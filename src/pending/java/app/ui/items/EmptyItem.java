/*
 * Provides EMPTY, a shared item whose id, tag, owner and payload are null, with
 * BoundsDefaults.EMPTY bounds and empty child and attachment lists. The public constructor still
 * allows other instances to be made.
 */
package app.ui.items;

import units.Bounds;

import java.util.List;

import kotlin.collections.s_2;

public final class EmptyItem extends BaseItem {
    public static final EmptyItem EMPTY;

    static {
        List children = s_2.emptyList();
        List attachments = s_2.emptyList();
        EMPTY = new EmptyItem(null, null, null, null, BoundsDefaults.EMPTY, children, attachments);
    }

    public EmptyItem(Object id, String tag, ItemOwner owner, Object payload, Bounds codec, List children, List attachments) {
        super(id, tag, owner, payload, codec, children, attachments);
    }
}
