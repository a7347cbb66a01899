/*
 * Inflates layout/menu without a parent and captures its list, filter footer, search field and
 * clear button by id, so one inflate call hands the caller the sheet and all of its controls.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;

/** The view binding of layout/menu: the bridge's menu sheet. */
public final class MenuBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final View filterFooter;
    public final EditText searchInput;
    public final View clearButton;

    private MenuBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.filterFooter = rootView.findViewById(R.id.filter_footer);
        this.searchInput = rootView.findViewById(R.id.search_input);
        this.clearButton = rootView.findViewById(R.id.clear_button);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MenuBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_* attributes are not applied at inflation time; the
        // cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new MenuBinding((LinearLayout) inflater.inflate(R.layout.menu, null, false));
    }
}
