/*
 * Handles taps in the box list: kind 0 gives haptic feedback and turns selection mode on, and any
 * other kind ends selection.
 */
package com.evberio.hey.library.origin.feature.boxes;

import android.view.View;

public final class HapticClickListener implements View.OnClickListener {

    public final int kind;
    public final BoxViewHolder holder;

    public HapticClickListener(BoxViewHolder holder, int kind) { this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0 -> {
                // Enabled first because a view with haptic feedback turned off ignores
                // performHapticFeedback.
                it.setHapticFeedbackEnabled(true);
                it.performHapticFeedback(0);
                this.holder.callback.onSelectionModeChanged(true);
                return;
            }
            default -> {
                BoxViewHolder boxViewHolder = this.holder;
                boxViewHolder.callback.onSelectionEnded();
                return;
            }
        }
    }
}
