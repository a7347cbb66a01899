/*
 * Resolves the Navigator from the component's Koin container with the stored qualifier and
 * parameters, so the lookup is deferred until the function is actually invoked.
 */
package com.evberio.hey.library.origin.helpers

import com.evberio.heyshared.library.viewbase.navigation.Navigator
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class IntentHelperInjectNavigator(
	private val thisInject: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> Navigator {

	override fun invoke(): Navigator {
		val component = thisInject
		val definitionQualifier = qualifier
		val definitionParameters = parameters
		// Each call asks Koin again; a missing Navigator definition fails here rather than when
		// this object is built.
		return (component).getKoin().get<Navigator>(definitionQualifier, definitionParameters) }
}
