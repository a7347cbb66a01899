/*
 * Bundles the HeyApi client and the Moshi instance used for syncing into one holder with final
 * fields, so they can be passed around as a unit.
 */
package com.evberio.hey.library.origin.feature.boxes.sync;

import com.evberio.hey.library.origin.api.HeyApi;
import com.squareup.moshi.Moshi;

/**
 * Holds the dependencies used for syncing.
 */
public final class SyncDependencies {
    public final HeyApi api;
    public final Moshi moshi;

    public SyncDependencies(HeyApi api, Moshi moshi) {
        this.api = api;
        this.moshi = moshi;
    }
}
