/*
 * List adapter configuration shared by three fragments: each constructor overload records which
 * fragment it was built for and fixes the box id string that getBoxId reports.
 */
package com.evberio.hey.library.origin.feature.boxes.bubbleup;

import android.content.Context;

import com.evberio.hey.library.origin.feature.boxes.BoxListAdapter;
import com.evberio.hey.library.origin.feature.boxes.later.ReplyLaterFragment;
import com.evberio.hey.library.origin.feature.boxes.papertrail.PaperTrailFragment;

public final class BubbleUpBoxConfig extends BoxListAdapter {

    // Which fragment this config was built for: 0 bubble up, 1 reply later, 2 paper trail.
    public final int kind;
    /**
     * Set once per constructor to "bubblebox", "laterbox" or "trailbox", matching the fragment
     * type passed in.
     */
    public final String boxId;

    public BubbleUpBoxConfig(Context context, BubbleUpFragment fragment) {
        super(context, fragment);
        kind = 0;
        boxId = "bubblebox";
    }

    @Override
    public final String getBoxId() {
        // Every branch returns the same field, so the result depends only on which constructor
        // ran; for example, a ReplyLaterFragment config returns "laterbox".
        switch (kind) {
            case 0:
                return boxId;
            case 1:
                return boxId;
            default:
                return boxId;
        }
    }

    public BubbleUpBoxConfig(Context context, ReplyLaterFragment fragment) {
        super(context, fragment);
        kind = 1;
        boxId = "laterbox";
    }

    public BubbleUpBoxConfig(Context context, PaperTrailFragment fragment) {
        super(context, fragment);
        kind = 2;
        boxId = "trailbox";
    }
}
