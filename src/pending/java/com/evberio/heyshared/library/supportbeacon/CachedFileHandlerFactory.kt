/*
 * Builds a CachedFileHandler in the shape of a Koin definition, pulling context, logger and
 * dispatchers from the scope by parameter type.
 */
package com.evberio.heyshared.library.supportbeacon

import cache.CachedFileHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CachedFileHandlerFactory :
    Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any =
        CachedFileHandler(
            context = scope.get(),
            logger = scope.get(),
            dispatchers = scope.get()
        )
}
