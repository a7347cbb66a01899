/*
 * Sends a tap on a box action button to the holder's callback: kind 0 clears the selection and
 * every other kind requests a refresh.
 */
package com.evberio.hey.library.origin.feature.boxes;

import android.view.View;

public final class BoxActionClickListener implements View.OnClickListener {

    public final int kind;
    public final BoxViewHolder holder;

    public BoxActionClickListener(BoxViewHolder holder, int kind) { this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        // Only 0 is matched exactly, so any unexpected kind ends up as a refresh.
        switch (this.kind) {
            case 0 -> {
                BoxViewHolder boxViewHolder = this.holder;
                boxViewHolder.callback.onSelectionCleared();
                return;
            }
            default -> {
                BoxViewHolder boxViewHolder2 = this.holder;
                boxViewHolder2.callback.onRefresh();
                return;
            }
        }
    }
}
