/*
 * Adapts a collector of Clearances lists so it accepts lists of DbClearances rows, mapping every
 * row in order and emitting the whole list upstream at once.
 */
package com.evberio.hey.library.origin.feature.clearances

import app.model.DbClearances
import kotlinx.coroutines.flow.FlowCollector
import mapping.toClearances
import app.models.Clearances

class ClearancesListMapper(val upstream: FlowCollector<List<Clearances>>) :
    FlowCollector<List<DbClearances>> {
    override suspend fun emit(value: List<DbClearances>) {
        val mapped = value.map { it.toClearances() }
        upstream.emit(mapped)
    }
}
