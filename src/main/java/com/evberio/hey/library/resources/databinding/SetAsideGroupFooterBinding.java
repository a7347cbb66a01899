/*
 * Wraps a footer view that has no named children, so the binding carries nothing but the root view
 * for getRoot.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The view binding of layout/set_aside_group_footer. */
public final class SetAsideGroupFooterBinding implements ViewBinding {
    private final View rootView;

    private SetAsideGroupFooterBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SetAsideGroupFooterBinding bind(View view) {
        // Takes the inflated footer as is, with no cast.
        return new SetAsideGroupFooterBinding(view);
    }
}
