package com.evberio.hey.library.origin.feature.stickies.actions;

import android.content.DialogInterface;

import androidx.lifecycle.m_2;

import kotlinx.coroutines.y_2;

import reflect.KPropertyRef;

public final class StickyDeleteClickListener implements DialogInterface.OnClickListener {
    public final StickyActionsMenuFragment fragment;

    public StickyDeleteClickListener(StickyActionsMenuFragment stickyActionsMenuFragment) {
        this.fragment = stickyActionsMenuFragment;
    }

    /**
     * The button index i is not read, so any button this listener is attached to starts the
     * delete.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        KPropertyRef[] kPropertyArr = StickyActionsMenuFragment.bindingProperties;
        StickyActionsMenuViewModel viewModel = this.fragment.getViewModel();
        viewModel.getClass();
        // The delete itself runs in StickyActionsMenuViewModel$deleteSticky$1.
        y_2.y(m_2.m(viewModel), null, null, new StickyActionsMenuViewModel$deleteSticky$1(viewModel, null), 3);
    }
}
