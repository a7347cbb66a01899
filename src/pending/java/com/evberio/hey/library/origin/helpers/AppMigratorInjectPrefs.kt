/*
 * Resolves AppPrefs from the component's Koin container with the stored qualifier and parameters,
 * so callers can hold a function and defer the lookup until first use.
 */
package com.evberio.hey.library.origin.helpers

import com.evberio.hey.library.origin.feature.prefs.AppPrefs
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AppMigratorInjectPrefs(
	private val thisInject: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> AppPrefs {

	override fun invoke(): AppPrefs {
		val component = thisInject
		val definitionQualifier = qualifier
		val definitionParameters = parameters
		// Each call queries Koin again; a missing AppPrefs definition fails here rather than at
		// construction.
		return (component).getKoin().get<AppPrefs>(definitionQualifier, definitionParameters) }
}
