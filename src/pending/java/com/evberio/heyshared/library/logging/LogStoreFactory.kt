/*
 * Builds a LogStore from the scope's Application, turning any lookup failure into
 * MissingAndroidContextException so that a missing androidContext() setup shows a clear message.
 */
package com.evberio.heyshared.library.logging

import android.app.Application
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LogStoreFactory : (Scope, ParametersHolder) -> LogStore {
	override fun invoke(scope: Scope, parameters: ParametersHolder): LogStore = LogStore(try {
		// Any exception from this lookup, not only a missing definition, is reported as a missing
		// Android context.
		scope.get<Application>() }catch(e: Exception) {
		throw MissingAndroidContextException("Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.") }) }
