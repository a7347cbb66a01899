/*
 * Returns an OfflineRequestHelper looked up in the component's Koin container on each invocation,
 * so resolution can be deferred until first use.
 */
package com.evberio.hey.library.origin.feature.offline

import com.evberio.hey.library.origin.helpers.OfflineRequestHelper
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class OfflineRequestHandlerInjectLambda1(private val `$this_inject`: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
		Function0<OfflineRequestHelper> {
	override fun invoke(): OfflineRequestHelper {
		// The parameters definition, when present, is evaluated by Koin during this lookup to
		// build constructor arguments for the definition.
		return (`$this_inject`.getKoin()).get(OfflineRequestHelper::class, qualifier, parameters)
	}
}
