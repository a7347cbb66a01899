/*
 * Deletes the sticky through the menu fragment's view model when a dialog button is pressed,
 * whatever button index the dialog passes in.
 */
package com.evberio.hey.library.origin.feature.stickies.actions;

import android.content.DialogInterface;

public final class StickyDeleteClickListener implements DialogInterface.OnClickListener {
    public final StickyActionsMenuFragment fragment;

    public StickyDeleteClickListener(StickyActionsMenuFragment stickyActionsMenuFragment) {
        this.fragment = stickyActionsMenuFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.getViewModel().deleteSticky();
    }
}
