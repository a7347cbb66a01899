/*
 * Binds an included app bar. bind looks up the AppBarLayout by the include's id and the toolbar
 * inside the given view. If either is absent, it fails with that view's resource name.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;
import com.google.android.material.appbar.AppBarLayout;

/** The views of layout/app_bar.xml, found in the layout that includes it. */
public final class AppBarBinding implements ViewBinding {
    private final AppBarLayout rootView;

    public final Toolbar toolbar;

    private AppBarBinding(AppBarLayout rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public AppBarLayout getRoot() {
        return rootView;
    }

    public static AppBarBinding bind(View view) {
        AppBarLayout root = view.findViewById(R.id.app_bar_include);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // Either lookup may come back null; when both are missing, the error names the app bar.
        if (root == null || toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(root == null ? R.id.app_bar_include : R.id.toolbar));
        }
        return new AppBarBinding(root, toolbar);
    }
}
