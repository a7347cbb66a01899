/*
 * Resolves a BoxKindTag for the view model's box kind and looks up work with that tag through
 * workManager.b. It turns the result into a Flow and collects it with a SyncStateCollector created
 * with argument 1. run suspends for as long as that flow keeps emitting.
 */
package com.evberio.hey.library.origin.feature.boxes

import androidx.lifecycle.asFlow
import com.evberio.hey.SwitchableFlow
import com.evberio.hey.library.origin.feature.boxes.sync.BoxKindTag
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import com.evberio.shared.library.logging.infrastructure.ClogTelemetry

internal open class ObserveSyncProgressTask(
    private val viewModel: BoxViewModel,
) {
    open suspend fun run() {
        val tag =
            try {
                BoxKindTag.fromKind(viewModel.boxKind)
            } catch (e: IllegalArgumentException) {
                ClogLogger.log(
                    ClogLevel.E,
                    "Sync",
                    ClogTelemetry.Default,
                    "Couldn't determine box kind from tag: ${viewModel.boxKind}",
                    null,
                )
                // Returning here ends run without collecting anything, so no sync progress reaches
                // the view model for this box.
                return
            }

        kotlinx.coroutines.flow.h_2.l(
            androidx.datastore.core.j_2(
                SwitchableFlow(viewModel.syncFactory.workManager.b(tag.tag).asFlow(), 1),
                2,
            ),
        ).collect(SyncStateCollector(viewModel, 1))
    }
}
