/*
 * Wraps the sheet's LinearLayout root together with the binding of its app bar, both built from
 * the same root view in bind.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/** The views of layout/web_bottom_sheet_fragment.xml. */
public final class WebBottomSheetFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final AppBarBinding appBarInclude;

    private WebBottomSheetFragmentBinding(LinearLayout rootView, AppBarBinding appBarInclude) {
        this.rootView = rootView;
        this.appBarInclude = appBarInclude;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static WebBottomSheetFragmentBinding bind(View rootView) {
        // The whole root, not a child, is passed on to AppBarBinding.bind, and the cast requires
        // that root to be a LinearLayout.
        return new WebBottomSheetFragmentBinding((LinearLayout) rootView, AppBarBinding.bind(rootView));
    }
}
