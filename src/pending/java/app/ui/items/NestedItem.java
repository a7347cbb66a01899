/*
 * Defines an item with a parent and an entries list. It passes a null tag, owner and payload to
 * the base, and getItems returns the entries list itself rather than a copy.
 */
package app.ui.items;

import units.Bounds;

import java.util.ArrayList;
import java.util.List;

public final class NestedItem extends BaseItem {
    public final Object parent;
    public final List entries;

    public NestedItem(Object id, Object parent, Bounds codec, ArrayList children, List entries, ArrayList attachments) {
        super(id, null, null, null, codec, children, attachments);
        this.parent = parent;
        this.entries = entries;
    }

    @Override
    public final List getItems() {
        return entries;
    }
}
