/*
 * Packages a BoxHelper lookup as a no-argument function, so the KoinComponent, qualifier and
 * parameters given at construction are reused on every call.
 */
package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.helpers.BoxHelper
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a [BoxHelper] from Koin's root scope each time it is invoked.
 */
class BoxAdapterGetter(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any? {

    override fun invoke(): Any? {
        // Both qualifier and parameters may be null and are passed through as given; the result is
        // typed Any?, so callers must cast it.
        return thisInject.getKoin().a.d.b(
            parameters,
            BoxHelper::class,
            qualifier,
        )
    }
}
