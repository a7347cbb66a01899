/*
 * Builds a DevToolsRepositoryImpl for Koin by resolving its DevToolsDataSource from the given
 * scope. The class is a (Scope, ParametersHolder) function, so it fits where Koin expects a
 * definition.
 */
package com.evberio.heyshared.feature.devtools

import com.evberio.heyshared.feature.devtools.data.DevToolsRepositoryImpl
import com.evberio.shared.feature.devtools.data.DevToolsDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DevToolsRepositoryFactory : (Scope, ParametersHolder) -> DevToolsRepositoryImpl {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DevToolsRepositoryImpl {
        // The parameters are ignored, and this call throws if the scope has no DevToolsDataSource.
        val devToolsDataSource: DevToolsDataSource = scope.get()
        return DevToolsRepositoryImpl(devToolsDataSource)
    }
}
