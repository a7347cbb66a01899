/*
 * Returns a new CachedFileHandler on every call, using neither the Koin scope nor the parameters.
 */
package com.evberio.heyshared.feature.login

import cache.CachedFileHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CachedFileHandlerFactory : (Scope, ParametersHolder) -> CachedFileHandler {

  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CachedFileHandler = CachedFileHandler()
}
