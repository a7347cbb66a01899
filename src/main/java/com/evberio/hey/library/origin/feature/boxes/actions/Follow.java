/*
 * Message action for the follow success string, used through INSTANCE. Equality is by type only,
 * so every Follow equals every other and hashes to the same constant.
 */
package com.evberio.hey.library.origin.feature.boxes.actions;

import com.evberio.hey.library.resources.R;

public final class Follow extends MessageAction {

    public static final Follow INSTANCE = new Follow(R.string.box_follow_success);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Follow)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -125886805;
    }

    @Override
    public final String toString() {
        return "Follow";
    }

    /**
     * messageRes plays no part in equals or hashCode.
     */
    public Follow(int messageRes) {
        super(messageRes);
    }
}
