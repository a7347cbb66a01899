package com.evberio.shared.feature.devtools

import androidx.lifecycle.ViewModel
import com.evberio.shared.feature.devtools.presentation.LogsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DevToolsViewModel5 : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * LogsViewModel takes the log repository from the scope, and caller parameters are
     * ignored.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel =
        LogsViewModel(
            scope.get(),
        )
}
