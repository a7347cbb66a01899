package com.evberio.hey.library.origin.feature.renvonix

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class RenvoNixRepositoryPreferencesLambda(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    @kotlin.jvm.JvmField internal val parameters: ParametersDefinition?
) : Function0<com.evberio.hey.library.origin.feature.prefs.Preferences> {
    /**
     * Resolves from the held scope on each call. Any parameters are built at that moment, not at
     * construction.
     */
    override operator fun invoke(): com.evberio.hey.library.origin.feature.prefs.Preferences {
        return scope.get(qualifier = qualifier, parameters = parameters)
    }
}
