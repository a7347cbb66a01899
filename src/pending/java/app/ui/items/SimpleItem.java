/*
 * Defines an item that adds an extras list. Its constructor takes codec before owner, unlike
 * BaseItem, and reorders them when calling super.
 */
package app.ui.items;

import units.Bounds;

import java.util.ArrayList;
import java.util.List;

public final class SimpleItem extends BaseItem {
    public final List extras;

    public SimpleItem(Object id, String tag, Bounds codec, ItemOwner owner, Object payload, List extras, ArrayList children, ArrayList attachments) {
        super(id, tag, owner, payload, codec, children, attachments);
        this.extras = extras;
    }
}
