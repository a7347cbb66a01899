/*
 * A singleton function object that returns a newly constructed ShortcutComponent bound to the
 * component name and bridge delegate given.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object ShortcutComponentFactory : (String, BridgeDelegate<BridgeNavDestination>) -> ShortcutComponent {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): ShortcutComponent {
        return ShortcutComponent(name, delegate)
    }
}
