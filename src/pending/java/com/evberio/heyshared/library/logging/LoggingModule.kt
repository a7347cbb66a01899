/*
 * Registers LogStore as a single in a Koin module, built by LogStoreFactory.
 */
package com.evberio.heyshared.library.logging

import org.koin.core.module.Module

object LoggingModule : (Module) -> Unit {
	override fun invoke(module: Module) {
		module.single<LogStore>(definition = LogStoreFactory) }
}
