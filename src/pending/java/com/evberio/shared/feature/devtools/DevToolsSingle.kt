/*
 * Returns a new DevToolsState on each call, using neither the scope nor the parameters it
 * receives.
 */
package com.evberio.shared.feature.devtools

import com.evberio.shared.feature.devtools.data.DevToolsState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DevToolsSingle : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any {
        return DevToolsState()
    }
}
