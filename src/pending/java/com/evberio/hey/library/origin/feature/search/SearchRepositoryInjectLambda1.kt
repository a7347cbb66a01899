/*
 * Looks up Preferences directly in the supplied Koin scope when invoked, rather than going through
 * a component's global container.
 */
package com.evberio.hey.library.origin.feature.search

import com.evberio.hey.library.origin.feature.prefs.Preferences
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class SearchRepositoryInjectLambda1(private val `$this_inject`: Scope, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
		Function0<Preferences> {
	override fun invoke(): Preferences {
		// Resolution follows the scope's own rules, so definitions scoped elsewhere may not be
		// visible from here.
		return (`$this_inject`).get(Preferences::class, qualifier, parameters)
	}
}
