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
     * Mode 0 runs onPermissionGranted, and any other mode runs onPermissionDenied. The action is
     * read at click time.
     */
    @Override public final void onClick(View it) {
        int mode = this.mode;
        AutocompleteAdapter owner = this.owner;
        switch (mode) {
            case 0:
                owner.getOnPermissionGranted().invoke();
                break;
            default:
                owner.getOnPermissionDenied().invoke();
        }
    }

}
