/*
 * Provider that looks up a BoxesStore in the supplied Koin scope whenever it is invoked,
 * forwarding the qualifier and parameters given at construction. No lookup happens until the first
 * call.
 */
package com.evberio.hey.library.origin.feature.renvonix

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class RenvoNixRepositoryBoxesLambda(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    @kotlin.jvm.JvmField internal val parameters: ParametersDefinition?
) : Function0<com.evberio.hey.library.origin.feature.boxes.BoxesStore> {
    override operator fun invoke(): com.evberio.hey.library.origin.feature.boxes.BoxesStore {
        return scope.get(qualifier = qualifier, parameters = parameters)
    }
}
