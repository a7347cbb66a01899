/*
 * Builds NetworkLoggingSettings from two scope lookups, the shared preference holder and the
 * logger, each resolved by its constructor parameter type.
 */
package com.evberio.shared.feature.devtools

import com.evberio.shared.feature.devtools.data.NetworkLoggingSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DevToolsFactory7 : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any =
        NetworkLoggingSettings(
            sharedPreferenceHolder = scope.get(),
            logger = scope.get(),
        )
}
