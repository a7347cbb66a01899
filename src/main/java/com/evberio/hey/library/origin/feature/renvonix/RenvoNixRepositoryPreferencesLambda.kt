/*
 * Provider that gets HeyCachePrefs from the given Koin scope each time it is invoked, passing the
 * stored qualifier and parameters. Going through the scope instead of the global container makes
 * definitions declared in that scope visible to the lookup.
 */
package com.evberio.hey.library.origin.feature.renvonix

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class RenvoNixRepositoryPreferencesLambda(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    @kotlin.jvm.JvmField internal val parameters: ParametersDefinition?
) : Function0<com.evberio.hey.library.origin.feature.prefs.HeyCachePrefs> {
    override operator fun invoke(): com.evberio.hey.library.origin.feature.prefs.HeyCachePrefs {
        return scope.get(qualifier = qualifier, parameters = parameters)
    }
}
