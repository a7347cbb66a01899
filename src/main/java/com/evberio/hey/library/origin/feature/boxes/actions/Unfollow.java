/*
 * Message action for the unfollow success string, used through INSTANCE. Equality is by type only,
 * so every Unfollow equals every other and hashes to the same constant.
 */
package com.evberio.hey.library.origin.feature.boxes.actions;

import com.evberio.hey.library.resources.R;

public final class Unfollow extends MessageAction {

    public static final Unfollow INSTANCE = new Unfollow(R.string.box_unfollow_success);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Unfollow)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1402388476;
    }

    @Override
    public final String toString() {
        return "Unfollow";
    }

    /**
     * messageRes is ignored by equals and hashCode.
     */
    public Unfollow(int messageRes) {
        super(messageRes);
    }
}
