package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeComponentFactory

/**
 * The bridge components that the app registers, by the name that the page uses: those in the build
 * so far.
 */
val bridgeComponentFactories: List<BridgeComponentFactory<*, *>> = listOf(
    BridgeComponentFactory("trix", ::TrixComponent),
    BridgeComponentFactory("clearances", ::ClearancesComponent),
    BridgeComponentFactory("overflow-menu", OverflowMenuComponentFactory),
    BridgeComponentFactory("form", FormToolbarComponentFactory),
    BridgeComponentFactory("page", TopBarComponentFactory),
    BridgeComponentFactory("page-zoom", PageZoomComponentFactory),
    BridgeComponentFactory("autodraft", ::AutodraftComponent),
    BridgeComponentFactory("menu", MenuComponentFactory),
    BridgeComponentFactory("nav-button", NavButtonComponentFactory),
    BridgeComponentFactory("send-later", SendLaterComponentFactory),
    BridgeComponentFactory("action-bar", ActionBarComponentFactory),
    BridgeComponentFactory("autocomplete", AutocompleteComponentFactory),
)
