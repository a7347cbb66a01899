/*
 * Creates a SupportBeaconViewModel for Koin, resolving the auth DAO and cached file handler from
 * the scope; the ParametersHolder argument is never read.
 */
package com.evberio.heyshared.library.supportbeacon

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import viewmodel.SupportBeaconViewModel

class SupportBeaconViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel =
        SupportBeaconViewModel(
            authDao = scope.get(),
            cachedFileHandler = scope.get()
        )
}
