package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeComponentFactory

/** The bridge components that the app registers, by the name that the page uses: the registry's list. */
@Suppress("UNCHECKED_CAST")
val bridgeComponentFactories: List<BridgeComponentFactory<*, *>> =
    BridgeComponentFactories.factories as List<BridgeComponentFactory<*, *>>
