/*
 * Holds what a Koin lookup of Prefs needs and performs the lookup when invoked as a no-argument
 * function.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import com.evberio.hey.library.origin.feature.prefs.Prefs
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 *  Lazily resolves the prefs dependency of InboxTouchHelperCallback from Koin's root scope.
 */
class InboxTouchHelperCallbackSpecialInlinedInjectDefault1 (
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<Any>(0), () -> Any {

    /**
     * Each call asks Koin again with the stored qualifier and parameters; whether the same Prefs
     * comes back depends on its Koin definition.
     */
    override fun invoke(): Any {
        return koinComponent.getKoin().get<Prefs>(qualifier, parameters)
    }
}
