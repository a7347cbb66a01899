package com.evberio.hey.library.resources.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The view binding of layout/set_aside_group_header. */
public final class SetAsideGroupHeaderBinding implements ViewBinding {
    private final View rootView;

    private SetAsideGroupHeaderBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SetAsideGroupHeaderBinding bind(View view) {
        return new SetAsideGroupHeaderBinding(view);
    }
}
