/*
 * Builds, once when the class loads, a fixed list of 23 bridge component factories, each pairing a
 * name string with the code that creates that component. Most entries pass a shared INSTANCE
 * factory object, while autodraft, cable and clips pass a constructor reference instead. The
 * static field is the only state and is read directly.
 */
package com.evberio.hey.library.origin.feature.bridge;

import dev.fenlario.strada.BridgeComponentFactory;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class BridgeComponentFactories {

    /**
     * Raw List of BridgeComponentFactory, filled in the static block and keeping the array's
     * order.
     */
    public static final List factories;

    static {
        // Each name string is paired with exactly one factory here, so adding a component means
        // adding one pair; nothing checks that two entries use different names.
        BridgeComponentFactory[] factoryArray = new BridgeComponentFactory[]{new BridgeComponentFactory("action-bar", ActionBarComponentFactory.INSTANCE), new BridgeComponentFactory("autocomplete", AutocompleteComponentFactory.INSTANCE), new BridgeComponentFactory<>("autodraft", AutodraftComponent::new), new BridgeComponentFactory("bulk-actions", BulkActionComponentFactory.INSTANCE), new BridgeComponentFactory<>("cable", CableComponent::new), new BridgeComponentFactory("clearances", ClearancesComponentBridgeFactory.INSTANCE), new BridgeComponentFactory<>("clips", ClipsComponent::new), new BridgeComponentFactory("custom-dialog", CustomDialogComponentFactory.INSTANCE), new BridgeComponentFactory("date-picker", DatePickerComponentFactory.INSTANCE), new BridgeComponentFactory("flash-message", FlashMessageReceiverFactory.INSTANCE), new BridgeComponentFactory("form", FormToolbarComponentFactory.INSTANCE), new BridgeComponentFactory("menu", MenuComponentFactory.INSTANCE), new BridgeComponentFactory("nav-button", NavButtonComponentFactory.INSTANCE), new BridgeComponentFactory("offline", OfflineComponentFactory.INSTANCE), new BridgeComponentFactory("overflow-menu", OverflowMenuComponentFactory.INSTANCE), new BridgeComponentFactory("page", TopBarComponentFactory.INSTANCE), new BridgeComponentFactory("page-zoom", PageZoomComponentFactory.INSTANCE), new BridgeComponentFactory("print", PrintComponentFactory.INSTANCE), new BridgeComponentFactory("send-later", SendLaterComponentFactory.INSTANCE), new BridgeComponentFactory("time-picker", TimePickerComponentFactory.INSTANCE), new BridgeComponentFactory("trix", TrixComponentFactory.INSTANCE), new BridgeComponentFactory("bubble-up-waiting-on", WaitingOnComponentFactory.INSTANCE), new BridgeComponentFactory("handoff", HandoffComponentFactory.INSTANCE)};
        factories = CollectionsKt.listOf(factoryArray);
    }
}
