package com.evberio.hey.library.origin.feature.clearances

import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncContext

class ClearancesDependencies(context: BoxSyncContext) {
    /**
     * Looked up once, when these dependencies are built, from the context's identity scope.
     */
    val source = context.identityScope.get<ClearancesRepository>()
}
