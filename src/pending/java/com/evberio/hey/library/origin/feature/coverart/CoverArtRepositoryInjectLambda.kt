/*
 * Callable provider that returns the Preferences instance bound in the supplied Koin scope. On
 * each invocation it looks the instance up again, using the qualifier and parameters captured at
 * construction, so resolution is deferred until the first call.
 */
package com.evberio.hey.library.origin.feature.coverart

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class CoverArtRepositoryInjectLambda(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    @kotlin.jvm.JvmField internal val parameters: ParametersDefinition?
) : Function0<com.evberio.hey.library.origin.feature.prefs.Preferences> {
    override operator fun invoke(): com.evberio.hey.library.origin.feature.prefs.Preferences {
        return scope.get(qualifier = qualifier, parameters = parameters)
    }
}
