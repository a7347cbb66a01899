package net.jalvovia;

import kotlin.ranges.IntRange;

public abstract class StatusRanges {

    /**
     * Static initializers run in textual order, so this is set before the block below runs.
     */
    public static final IntRange successRange = new IntRange(200, 299);

    // Built for their constructor's effects only; the instances are not kept.
    static {
        new IntRange(400, 499);
        new IntRange(500, 599);
    }

}
