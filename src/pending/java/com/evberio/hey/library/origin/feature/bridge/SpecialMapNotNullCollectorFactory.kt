/*
 * A stateless singleton implementing the name-and-delegate factory signature, where invoking it
 * constructs a new SpecialMapNotNullCollector from exactly those two arguments.
 */
package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeDelegate
import app.navigation.maps.BridgeNavDestination

internal object SpecialMapNotNullCollectorFactory : (String, BridgeDelegate<BridgeNavDestination>) -> SpecialMapNotNullCollector {
    override fun invoke(name: String, delegate: BridgeDelegate<BridgeNavDestination>): SpecialMapNotNullCollector {
        return SpecialMapNotNullCollector(name, delegate)
    }
}
