/*
 * Routes a tap on a set-aside group to the holder's callback. The kind picks the action, and the
 * call passes the group id, plus the selected postings when removing or moving them.
 */
package com.evberio.hey.library.origin.feature.boxes;

import android.view.View;

import com.evberio.hey.library.origin.feature.boxes.aside.SetAsideGroup;

public final class AsideClickListener implements View.OnClickListener {

    /**
     * 0 removes the selected postings, 1 moves them, and any other value selects the group's box.
     */
    public final int kind;
    public final BoxViewHolder holder;
    public final SetAsideGroup aside;

    public AsideClickListener(BoxViewHolder holder, SetAsideGroup aside, int kind) { this.kind = kind;
        this.holder = holder;
        this.aside = aside;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0 -> {
                this.holder.callback.onPostingsRemoved(this.aside.groupId, this.aside.selectedPostings);
                return;
            }
            case 1 -> {
                this.holder.callback.onPostingsMoved(this.aside.groupId, this.aside.selectedPostings);
                return;
            }
            default -> {
                BoxViewHolder boxViewHolder2 = this.holder;
                boxViewHolder2.callback.onBoxSelected(this.aside.groupId);
                return;
            }
        }
    }
}
