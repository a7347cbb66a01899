/*
 * Resolves AuthHelper through the component's Koin container when invoked, passing the stored
 * qualifier and parameter definition to the lookup.
 */
package com.evberio.hey.library.origin.feature.notifications.receivers

import com.evberio.heyshared.library.auth.helpers.AuthHelper
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class BaseNotificationsReceiverInjectLambda1(private val `$this_inject`: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
		Function0<AuthHelper> {
	override fun invoke(): AuthHelper {
		// Nothing is cached here; each call performs a fresh lookup, and Koin throws if no
		// AuthHelper definition matches the qualifier.
		return (`$this_inject`.getKoin()).get(AuthHelper::class, qualifier, parameters)
	}
}
