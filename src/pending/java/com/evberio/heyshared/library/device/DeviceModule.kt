package com.evberio.heyshared.library.device

import device.DeviceInfo
import org.koin.core.module.Module

/**
 * Registers DeviceInfo in a Koin module as a single built by DeviceInfoFactory.
 */
object DeviceModule : (Module) -> Unit {
	override fun invoke(module: Module) {
		module.single<DeviceInfo>(definition = DeviceInfoFactory) }
}
