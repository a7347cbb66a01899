package net.jalvovia;

import app.range.RetryCodes;

public abstract class StatusRanges {

    /**
     * Static initializers run in textual order, so this is set before the block below runs.
     */
    public static final RetryCodes successRange = new RetryCodes(200, 299, 1);

    // Built for their constructor's effects only; the instances are not kept.
    static {
        new RetryCodes(400, 499, 1);
        new RetryCodes(500, 599, 1);
    }

}
