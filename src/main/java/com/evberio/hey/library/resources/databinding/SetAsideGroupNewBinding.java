package com.evberio.hey.library.resources.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The view binding of layout/set_aside_group_new. */
public final class SetAsideGroupNewBinding implements ViewBinding {
    private final View rootView;

    private SetAsideGroupNewBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SetAsideGroupNewBinding bind(View view) {
        return new SetAsideGroupNewBinding(view);
    }
}
