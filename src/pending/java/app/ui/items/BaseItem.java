/*
 * Serves as the base holder for an item's id, tag, owner, payload, codec, children and
 * attachments, all fixed at construction. The lists are stored as passed, so later changes made by
 * the caller show through. getItems returns an empty list unless a subclass, such as NestedItem,
 * overrides it.
 */
package app.ui.items;

import units.Bounds;

import java.util.Collection;
import java.util.List;

import kotlin.collections.s_2;

public abstract class BaseItem {
    public final Object id;
    public final String tag;
    public final Collection children;
    public final Collection attachments;
    public final Object payload;
    public final ItemOwner owner;
    public final Bounds codec;


    public BaseItem(Object id, String tag, ItemOwner owner, Object payload, Bounds codec, List children, List attachments) {
        this.id = id;
        this.tag = tag;
        this.owner = owner;
        this.payload = payload;
        this.codec = codec;
        this.children = children;
        this.attachments = attachments;
    }

    public List getItems() {
        return s_2.emptyList();
    }
}
