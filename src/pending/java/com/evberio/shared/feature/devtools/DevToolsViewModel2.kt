/*
 * Supplies an OfflineDatabaseManager as a ViewModel, built from the context resolved in the Koin
 * scope; caller parameters are not used.
 */
package com.evberio.shared.feature.devtools

import androidx.lifecycle.ViewModel
import com.evberio.shared.feature.devtools.presentation.OfflineDatabaseManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DevToolsViewModel2 : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel =
        OfflineDatabaseManager(
                context = scope.get()
        )
}
