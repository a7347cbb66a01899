/*
 * Wraps a row whose entire layout is one TextView; the binding holds that view as its root and has
 * no other fields.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** The view binding of layout/search_autocomplete_one_line_item. */
public final class SearchAutocompleteOneLineItemBinding implements ViewBinding {
    private final TextView rootView;

    private SearchAutocompleteOneLineItemBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static SearchAutocompleteOneLineItemBinding bind(View rootView) {
        // Fails with ClassCastException if the row's root is not a TextView.
        return new SearchAutocompleteOneLineItemBinding((TextView) rootView);
    }
}
