/*
 * Adapts a LogsViewModel into a no-argument callback, and each call runs its onExportAll.
 */
package com.evberio.shared.feature.devtools.ui

import com.evberio.shared.feature.devtools.presentation.LogsViewModel

private class ExportAllHandler(
    private val viewModel: LogsViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onExportAll()
}
