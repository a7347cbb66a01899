/*
 * Supplies LoggerSettings to Koin from the scope's shared preference holder; each call constructs
 * a fresh instance and ignores caller parameters.
 */
package com.evberio.shared.feature.devtools

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DevToolsFactory1 :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): Any =
        com.evberio.shared.feature.devtools.data.LoggerSettings(
            sharedPreferenceHolder = scope.get(),
        )
}
