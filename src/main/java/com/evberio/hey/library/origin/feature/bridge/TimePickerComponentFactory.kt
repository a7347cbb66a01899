/*
 * Wraps construction of the shared-package TimePickerComponent in a stateless singleton, so each
 * invocation hands the name and bridge delegate to its constructor and returns the new component.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.evberio.heyshared.library.bridgecomponents.components.TimePickerComponent
import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object TimePickerComponentFactory : (String, BridgeDelegate<BridgeNavDestination>) -> TimePickerComponent {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): TimePickerComponent {
        return TimePickerComponent(name, delegate)
    }
}
