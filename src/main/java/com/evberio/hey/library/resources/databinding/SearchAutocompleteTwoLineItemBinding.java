/*
 * Binds a two-line row: the LinearLayout root is kept and its title and second text views are
 * found by id in the constructor.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.evberio.hey.library.resources.R;

/** The view binding of layout/search_autocomplete_two_line_item. */
public final class SearchAutocompleteTwoLineItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView title;
    public final TextView second;

    private SearchAutocompleteTwoLineItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.title = rootView.findViewById(R.id.title);
        // Either field is null if the layout lacks that id, and code that then sets text on it
        // throws NullPointerException.
        this.second = rootView.findViewById(R.id.second);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SearchAutocompleteTwoLineItemBinding bind(View rootView) {
        return new SearchAutocompleteTwoLineItemBinding((LinearLayout) rootView);
    }
}
