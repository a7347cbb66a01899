/*
 * Adapts a collector of domain Clearances so it accepts database rows, converting each
 * DbClearances with toClearances before passing it upstream.
 */
package com.evberio.hey.library.origin.feature.clearances

import app.model.DbClearances
import kotlinx.coroutines.flow.FlowCollector
import mapping.toClearances
import app.models.Clearances

class ClearancesItemMapper(val upstream: FlowCollector<Clearances>) :
    FlowCollector<DbClearances> {
    override suspend fun emit(value: DbClearances) {
        val mapped = value.toClearances()
        upstream.emit(mapped)
    }
}
