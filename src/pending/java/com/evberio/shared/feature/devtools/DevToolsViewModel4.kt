package com.evberio.shared.feature.devtools

import androidx.lifecycle.ViewModel
import com.evberio.shared.feature.devtools.presentation.SettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DevToolsViewModel4 : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The settings repository is taken by type, and the ParametersHolder argument is not consulted.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel =
        SettingsViewModel(
            scope.get(),
        )
}
