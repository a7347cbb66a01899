/*
 * A no-argument function that fetches CachedFileHandler from the component's Koin container
 * whenever it is invoked, forwarding the optional qualifier and parameters unchanged.
 */
package com.evberio.hey.library.origin.feature.notifications

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class NotificationsViewBuilderInjectLambda1(private val `$this_inject`: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
		Function0<CachedFileHandler> {
	override fun invoke(): CachedFileHandler {
		// A null qualifier selects the unqualified definition, and Koin throws if none matches.
		return (`$this_inject`.getKoin()).get(CachedFileHandler::class, qualifier, parameters)
	}
}
