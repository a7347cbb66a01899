/*
 * Binds an existing action view and caches its execute_button, so listeners can be attached to the
 * button without searching the view again.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The views of layout/menu_item_offline.xml, a menu item's action view. */
public final class MenuItemOfflineBinding implements ViewBinding {
    private final View rootView;
    public final ImageButton executeButton;

    private MenuItemOfflineBinding(View rootView) {
        this.rootView = rootView;
        this.executeButton = rootView.findViewById(R.id.execute_button);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates nothing; the caller passes the action view it already has.
     */
    public static MenuItemOfflineBinding bind(View rootView) {
        return new MenuItemOfflineBinding(rootView);
    }
}
