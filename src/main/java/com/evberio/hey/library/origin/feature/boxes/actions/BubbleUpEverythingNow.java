/*
 * Message action for the bubble-up-everything success string, used through its shared INSTANCE.
 * Equality depends on type alone, so all instances compare equal and share one fixed hash code.
 */
package com.evberio.hey.library.origin.feature.boxes.actions;

import com.evberio.hey.library.resources.R;

public final class BubbleUpEverythingNow extends MessageAction {

    public static final BubbleUpEverythingNow INSTANCE = new BubbleUpEverythingNow(R.string.box_bubble_up_everything_now_success);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BubbleUpEverythingNow)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -181018654;
    }

    @Override
    public final String toString() {
        return "BubbleUpEverythingNow";
    }

    /**
     * The constructor is public, so another instance with a different messageRes can exist, yet it
     * still equals INSTANCE because equals ignores messageRes.
     */
    public BubbleUpEverythingNow(int messageRes) {
        super(messageRes);
    }
}
