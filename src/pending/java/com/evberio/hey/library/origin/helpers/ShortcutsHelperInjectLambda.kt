/*
 * Resolves a ShortcutsService from Koin whenever it is called, so it can stand in for a provider
 * function.
 */
package com.evberio.hey.library.origin.helpers

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import shortcuts.ShortcutsService

class ShortcutsHelperInjectLambda(private val thisInject: KoinComponent, private val qualifier: Qualifier? = null, private val parameters: ParametersDefinition? = null) : () -> ShortcutsService {
    /**
     * Resolution runs on each call, not at construction, so the service only needs to be
     * registered before the first invoke.
     */
    override fun invoke(): ShortcutsService = thisInject.getKoin().get(ShortcutsService::class, qualifier, parameters)
}
