/*
 * Wraps an inflated error sheet: bind takes its LinearLayout root, finds the message and
 * description text views under it, and keeps all three in final fields.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;
import com.google.android.material.textview.MaterialTextView;

/** The views of layout/web_bottom_sheet_error.xml. */
public final class WebBottomSheetErrorBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MaterialTextView errorMessage;

    public final MaterialTextView errorDescription;

    private WebBottomSheetErrorBinding(LinearLayout rootView, MaterialTextView errorMessage,
            MaterialTextView errorDescription) {
        this.rootView = rootView;
        this.errorMessage = errorMessage;
        this.errorDescription = errorDescription;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup runs once, here, so the fields keep the views found at bind time even if the
     * tree changes later. A root that is not a LinearLayout throws ClassCastException.
     */
    public static WebBottomSheetErrorBinding bind(View rootView) {
        return new WebBottomSheetErrorBinding((LinearLayout) rootView,
            rootView.findViewById(R.id.error_message), rootView.findViewById(R.id.error_description));
    }
}
