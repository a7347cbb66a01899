/*
 * Dispatches clicks from box list items to a callback. Kind 0 dismisses and kind 1 starts
 * selection through a BoxViewHolder, while any other kind dismisses through a BoxAdapterHolder.
 */
package com.evberio.hey.library.origin.feature.boxes;

import android.view.View;

public final class BoxClickDispatcher implements View.OnClickListener {

    public final int kind;
    /**
     * Its type must match kind, because each branch casts it and a mismatch throws
     * ClassCastException.
     */
    public final Object target;

    public BoxClickDispatcher(Object target, int kind) { this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0 -> { Object holder = this.target;
                ((BoxViewHolder) holder).callback.onDismiss();
                return;
            }
            case 1 -> { Object holder = this.target;
                ((BoxViewHolder) holder).callback.onSelectionStarted();
            }
            default -> { Object adapterHolder = this.target;
                ((BoxAdapterHolder) adapterHolder).callback.onDismiss();
            }
        }
    }
}
