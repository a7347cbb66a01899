/*
 * Creates the DevToolsViewModel for Koin, resolving logger, preferences holder and app info from
 * the scope by type; any lookup without a definition makes get throw.
 */
package com.evberio.shared.feature.devtools

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DevToolsViewModel1 : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): ViewModel =
        com.evberio.shared.feature.devtools.presentation.DevToolsViewModel(
            logger = scope.get(),
            preferencesHolder = scope.get(),
            appInfo = scope.get()
        )
}
