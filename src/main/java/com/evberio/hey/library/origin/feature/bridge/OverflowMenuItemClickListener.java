/*
 * Handles toolbar menu clicks for an OverflowMenuComponent. A click on the item with id
 * R.id.overflow sends the CONNECT event value through replyTo and returns true to mark it handled.
 * Any other item returns false and is left alone.
 */
package com.evberio.hey.library.origin.feature.bridge;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import com.evberio.hey.library.resources.R;

public final class OverflowMenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    public final OverflowMenuComponent component;

    public OverflowMenuItemClickListener(OverflowMenuComponent component) {
        super();
        this.component = component;
    }

    @Override public final boolean onMenuItemClick(MenuItem item) {
        boolean equal = item.getItemId() == R.id.overflow;
        if (!equal) return false;
        component.replyTo(OverflowMenuComponent.Event.CONNECT.getValue());
        return true;
    }

}
