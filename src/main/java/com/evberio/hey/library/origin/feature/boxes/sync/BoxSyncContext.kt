/*
 * Wraps one Koin scope, exposed as identityScope, for box sync code.
 */
package com.evberio.hey.library.origin.feature.boxes.sync

import org.koin.core.scope.Scope

class BoxSyncContext(
    val identityScope: Scope
)
