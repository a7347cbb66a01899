/*
 * Message action for the mark-all-seen success string, used through INSTANCE. Equality is by type
 * only, so any two instances are equal with one constant hash.
 */
package com.evberio.hey.library.origin.feature.boxes.actions;

import com.evberio.hey.library.resources.R;

public final class MarkAllSeen extends MessageAction {

    public static final MarkAllSeen INSTANCE = new MarkAllSeen(R.string.box_mark_all_seen_success);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MarkAllSeen)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 234597749;
    }

    @Override
    public final String toString() {
        return "MarkAllSeen";
    }

    /**
     * A MarkAllSeen built here with another messageRes still equals INSTANCE.
     */
    public MarkAllSeen(int messageRes) {
        super(messageRes);
    }
}
