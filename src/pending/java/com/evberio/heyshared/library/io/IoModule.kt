package com.evberio.heyshared.library.io

import io.IoContext
import org.koin.core.module.Module

/**
 * Registers IoContext in a Koin module as a single built by IoContextFactory.
 */
object IoModule : (Module) -> Unit {
	override fun invoke(module: Module) {
		module.single<IoContext>(definition = IoContextFactory) }
}
