/*
 * Wraps construction of the shared-package DatePickerComponent in a singleton function object, so
 * every invocation forwards the name and bridge delegate unchanged and returns a new component.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.evberio.heyshared.library.bridgecomponents.components.DatePickerComponent
import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object DatePickerComponentFactory : (String, BridgeDelegate<BridgeNavDestination>) -> DatePickerComponent {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): DatePickerComponent {
        return DatePickerComponent(name, delegate)
    }
}
