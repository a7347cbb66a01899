/*
 * Creates DebugSettings from the shared preference holder in the scope, returning a new instance
 * on every invoke call.
 */
package com.evberio.shared.feature.devtools

import com.evberio.shared.feature.devtools.data.DebugSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DevToolsFactory6 : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any =
        DebugSettings(
            sharedPreferenceHolder = scope.get(),
        )
}
