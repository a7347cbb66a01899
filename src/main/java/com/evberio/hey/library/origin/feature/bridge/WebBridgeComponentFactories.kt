package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeComponentFactory

/**
 * The bridge components that the app registers, by the name that the page uses. Empty until the
 * components themselves are in the build.
 */
val bridgeComponentFactories: List<BridgeComponentFactory<*, *>> = emptyList()
