/*
 * Wraps the web screen's LinearLayout root with no child views: bind only casts it, and getRoot
 * returns it.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/** The views of layout/web_fragment.xml. */
public final class WebFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    private WebFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static WebFragmentBinding bind(View rootView) {
        // A root of any other type throws ClassCastException here.
        return new WebFragmentBinding((LinearLayout) rootView);
    }
}
