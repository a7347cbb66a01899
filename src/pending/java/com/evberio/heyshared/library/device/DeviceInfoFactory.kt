/*
 * Koin definition that builds a DeviceInfo from the Application registered in the resolving scope.
 */
package com.evberio.heyshared.library.device

import android.app.Application
import device.DeviceInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeviceInfoFactory : (Scope, ParametersHolder) -> DeviceInfo {
	override fun invoke(scope: Scope, parameters: ParametersHolder): DeviceInfo = DeviceInfo(scope.get<Application>()) }
