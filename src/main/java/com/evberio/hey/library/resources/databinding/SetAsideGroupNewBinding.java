package com.evberio.hey.library.resources.databinding;

import android.view.View;

import databinding.SetAsideSplitButtonBinding;

/** The view binding of layout/set_aside_group_new: the group's split button. */
public final class SetAsideGroupNewBinding extends SetAsideSplitButtonBinding {
    private SetAsideGroupNewBinding(View rootView) {
        super(rootView);
    }

    public static SetAsideGroupNewBinding bind(View view) {
        return new SetAsideGroupNewBinding(view);
    }
}
