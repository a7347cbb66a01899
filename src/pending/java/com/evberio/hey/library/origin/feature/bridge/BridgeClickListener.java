/*
 * Routes a view click to one of two component replies, chosen by kind.
 */
package com.evberio.hey.library.origin.feature.bridge;

import android.view.View;

public final class BridgeClickListener implements View.OnClickListener {

    // Selects the action performed on click.
    public final int kind;
    public final BaseComponent target;

    public BridgeClickListener(BaseComponent target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        BaseComponent component = this.target;
        // kind 0 needs a FormBridgeComponent target and replies with the Connect event's value;
        // any other kind needs a BulkActionComponent and calls resetAndReply; a target of another
        // type throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((FormBridgeComponent) component).replyTo(FormComponent$Event.Connect.getValue());
                return;
            default:
                ((BulkActionComponent) component).resetAndReply();
                return;
        }
    }
}
