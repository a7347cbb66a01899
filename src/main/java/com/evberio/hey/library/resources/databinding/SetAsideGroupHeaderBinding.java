/*
 * Reuses SetAsideSplitButtonBinding for the group header: bind hands the view straight to that
 * superclass constructor and adds no fields or behavior of its own.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;

import databinding.SetAsideSplitButtonBinding;

/** The view binding of layout/set_aside_group_header: the group's split button. */
public final class SetAsideGroupHeaderBinding extends SetAsideSplitButtonBinding {
    private SetAsideGroupHeaderBinding(View rootView) {
        super(rootView);
    }

    public static SetAsideGroupHeaderBinding bind(View view) {
        return new SetAsideGroupHeaderBinding(view);
    }
}
