/*
 * Wraps the scope's logger in a new LoggerRepository, returned as Any; the ParametersHolder
 * argument plays no part.
 */
package com.evberio.shared.feature.devtools

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DevToolsFactory5 : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): Any =
        com.evberio.shared.feature.devtools.data.LoggerRepository(
            logger = scope.get(),
        )
}
