/*
 * Builds ServerSettings over the scope's shared preference holder, in the Koin definition shape of
 * a scope plus unused parameters.
 */
package com.evberio.shared.feature.devtools

import com.evberio.shared.feature.devtools.data.ServerSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DevToolsFactory3 : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any =
        ServerSettings(
            sharedPreferenceHolder = scope.get(),
        )
}
