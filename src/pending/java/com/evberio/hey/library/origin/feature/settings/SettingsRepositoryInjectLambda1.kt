/*
 * Fetches PreferencesStore from the given Koin scope on every invocation, forwarding the optional
 * qualifier and parameter definition.
 */
package com.evberio.hey.library.origin.feature.settings

import com.evberio.hey.library.origin.feature.prefs.PreferencesStore
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class SettingsRepositoryInjectLambda1(private val `$this_inject`: Scope, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
		Function0<PreferencesStore> {
	override fun invoke(): PreferencesStore {
		// Koin throws if this scope cannot resolve a PreferencesStore matching the qualifier, so
		// callers should expect failures only at invoke time.
		return (`$this_inject`).get(PreferencesStore::class, qualifier, parameters)
	}
}
