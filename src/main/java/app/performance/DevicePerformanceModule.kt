/*
 * Registers one shared DevicePerformanceClass, built from the Android application, with Koin.
 */
package app.performance

import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module

object DevicePerformanceModule {
	@JvmStatic
	val module: Module = org.koin.dsl.module {
		single { DevicePerformanceClass(androidApplication()) }
	}
}
