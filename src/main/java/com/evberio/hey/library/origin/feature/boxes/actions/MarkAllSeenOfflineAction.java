/*
 * Box action shown when marking all seen happens offline, with a fixed message resource and a
 * ViewModelInvoker to retry. Equality, hash and text depend only on the invoker.
 */
package com.evberio.hey.library.origin.feature.boxes.actions;

import com.evberio.hey.library.origin.feature.boxes.ViewModelInvoker;
import com.evberio.hey.library.resources.R;

public final class MarkAllSeenOfflineAction extends BoxAction {

    /**
     * Holds the same object as the inherited retryAction, but typed as ViewModelInvoker; it hides
     * the base field, so code reading through a BoxAction reference gets the Function0 copy.
     */
    public final ViewModelInvoker retryAction;

    public MarkAllSeenOfflineAction(ViewModelInvoker retryAction) {
        super(R.string.box_mark_all_seen_offline, retryAction);
        this.retryAction = retryAction;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            // messageRes is the same constant for every instance, so only the invoker is compared;
            // hashCode uses the same field, keeping equal objects equal in hash.
            if (o instanceof MarkAllSeenOfflineAction) {
                MarkAllSeenOfflineAction other = (MarkAllSeenOfflineAction) o;
                if (retryAction.equals(other.retryAction)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return retryAction.hashCode();
    }

    @Override
    public final String toString() {
        return "MarkAllSeenOffline(retryAction=" + retryAction + ")";
    }
}
