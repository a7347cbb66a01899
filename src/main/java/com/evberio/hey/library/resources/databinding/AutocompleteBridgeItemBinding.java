/*
 * Wraps an inflated suggestion row. bind casts the given view to its LinearLayout root, and the
 * constructor looks up the label and detail text views in it once.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.evberio.hey.library.resources.R;

/** The view binding of layout/autocomplete_bridge_item: one suggested contact, its name over its address. */
public final class AutocompleteBridgeItemBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final TextView label;
    public final TextView detail;

    private AutocompleteBridgeItemBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.label = rootLayout.findViewById(R.id.label);
        this.detail = rootLayout.findViewById(R.id.detail);
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * The view must be a LinearLayout, or the cast throws; a missing label or detail is left null,
     * not reported.
     */
    public static AutocompleteBridgeItemBinding bind(View rootView) {
        return new AutocompleteBridgeItemBinding((LinearLayout) rootView);
    }
}
