package com.evberio.hey.library.origin.feature.bridge;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final int mode;
    public final AutocompleteAdapter owner;

    public ActionClickListener(AutocompleteAdapter owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Mode 0 runs visibleContacts, and any other mode runs allContacts. The action is read at
     * click time, and null makes the click a no-op.
     */
    @Override public final void onClick(View it) {
        int mode = this.mode;
        AutocompleteAdapter owner = this.owner;
        switch (mode) {
            case 0:
                ActionLambda action = owner.visibleContacts;
                if (action != null) action.invoke();
                break;
            default:
                action = owner.allContacts;
                if (action != null) action.invoke();
        }
    }

}
