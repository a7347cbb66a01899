/*
 * Resolves AppMigrations from the Koin container of the given component, passing the stored
 * qualifier and parameters, so it can serve as a deferred lookup.
 */
package com.evberio.hey.library.origin.helpers

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AppMigratorInjectAppMigrations(
	private val thisInject: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> AppMigrations {

	override fun invoke(): AppMigrations {
		val component = thisInject
		val definitionQualifier = qualifier
		val definitionParameters = parameters
		// Each call asks Koin again, so a single definition yields one shared instance and a
		// factory definition yields a new one.
		return (component).getKoin().get<AppMigrations>(definitionQualifier, definitionParameters) }
}
