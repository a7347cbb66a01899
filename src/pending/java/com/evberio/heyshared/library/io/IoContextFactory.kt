package com.evberio.heyshared.library.io

import io.IoContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds an IoContext from the value that a_2.b returns for the resolving
 * scope.
 */
object IoContextFactory : (Scope, ParametersHolder) -> IoContext {
	override fun invoke(scope: Scope, parameters: ParametersHolder): IoContext = IoContext(`kotlinx`
		.coroutines
		.internal
		.a_2
		.b(scope)) }
