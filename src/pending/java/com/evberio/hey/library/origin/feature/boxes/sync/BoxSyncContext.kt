package com.evberio.hey.library.origin.feature.boxes.sync

import identities.AnimationSet

/**
 * Holds the identity a sync runs under.
 */
class BoxSyncContext(
    val identityScope: AnimationSet
)
