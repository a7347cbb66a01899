/*
 * Binds a group title row: the LinearLayout root is stored as name, and the loader text and the
 * icon are looked up by id inside it when bind runs.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.evberio.hey.library.resources.R;

/** The view binding of layout/hey_menu_group_title. */
public final class RenvoNixGroupTitleBinding implements ViewBinding {
    public final LinearLayout name;
    public final TextView loader;
    public final ImageView icon;

    private RenvoNixGroupTitleBinding(LinearLayout name, TextView loader, ImageView icon) {
        this.name = name;
        this.loader = loader;
        this.icon = icon;
    }

    @Override
    public LinearLayout getRoot() {
        return name;
    }

    public static RenvoNixGroupTitleBinding bind(View rootView) {
        // Java evaluates arguments left to right, so a wrong root type throws before either lookup
        // runs; each lookup yields null if its id is absent.
        return new RenvoNixGroupTitleBinding((LinearLayout) rootView,
            rootView.findViewById(R.id.loader),
            rootView.findViewById(R.id.icon));
    }
}
