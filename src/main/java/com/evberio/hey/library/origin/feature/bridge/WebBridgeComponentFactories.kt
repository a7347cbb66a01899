package com.evberio.hey.library.origin.feature.bridge

import dev.fenlario.strada.BridgeComponentFactory

/**
 * The bridge components that the app registers, by the name that the page uses: those in the build
 * so far.
 */
val bridgeComponentFactories: List<BridgeComponentFactory<*, *>> = listOf(
    BridgeComponentFactory("trix", ::TrixComponent),
    BridgeComponentFactory("clearances", ::ClearancesComponent),
    BridgeComponentFactory("handoff", HandoffComponentFactory),
    BridgeComponentFactory("offline", OfflineComponentFactory),
    BridgeComponentFactory("cable", ::CableComponent),
    BridgeComponentFactory("bubble-up-waiting-on", WaitingOnComponentFactory),
    BridgeComponentFactory("clips", ::ClipsComponent),
    BridgeComponentFactory("overflow-menu", OverflowMenuComponentFactory),
    BridgeComponentFactory("menu", MenuComponentFactory),
    BridgeComponentFactory("nav-button", NavButtonComponentFactory),
    BridgeComponentFactory("custom-dialog", CustomDialogComponentFactory),
    BridgeComponentFactory("date-picker", DatePickerComponentFactory),
    BridgeComponentFactory("time-picker", TimePickerComponentFactory),
    BridgeComponentFactory("flash-message", FlashMessageReceiverFactory),
    BridgeComponentFactory("print", PrintComponentFactory),
    BridgeComponentFactory("form", FormToolbarComponentFactory),
    BridgeComponentFactory("page", TopBarComponentFactory),
    BridgeComponentFactory("page-zoom", PageZoomComponentFactory),
    BridgeComponentFactory("autodraft", ::AutodraftComponent),
    BridgeComponentFactory("send-later", SendLaterComponentFactory),
    BridgeComponentFactory("action-bar", ActionBarComponentFactory),
    BridgeComponentFactory("bulk-actions", BulkActionComponentFactory),
)
