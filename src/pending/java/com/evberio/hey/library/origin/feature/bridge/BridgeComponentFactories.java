package com.evberio.hey.library.origin.feature.bridge;

import dev.fenlario.strada.BridgeComponentFactory;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Registry of the bridge components this app can create; each entry pairs a component name with
 * the factory that builds it.
 */
public abstract class BridgeComponentFactories {

    public static final List factories;

    static {
        // Each string must match the component name the web page uses, because the name is how a
        // factory is found. Keep names lowercase and hyphenated like the rest, and add new
        // components here so they are built into the list below.
        BridgeComponentFactory[] factoryArray = new BridgeComponentFactory[]{new BridgeComponentFactory("action-bar", WebBridgeComponentFactoriesKt$bridgeComponentFactories$1.INSTANCE), new BridgeComponentFactory("autocomplete", WebBridgeComponentFactoriesKt$bridgeComponentFactories$2.INSTANCE), new BridgeComponentFactory("autodraft", WebBridgeComponentFactoriesKt$bridgeComponentFactories$3.INSTANCE), new BridgeComponentFactory("bubble-up", WebBridgeComponentFactoriesKt$bridgeComponentFactories$4.INSTANCE), new BridgeComponentFactory("bulk-actions", WebBridgeComponentFactoriesKt$bridgeComponentFactories$5.INSTANCE), new BridgeComponentFactory("cable", WebBridgeComponentFactoriesKt$bridgeComponentFactories$6.INSTANCE), new BridgeComponentFactory("clearances", WebBridgeComponentFactoriesKt$bridgeComponentFactories$7.INSTANCE), new BridgeComponentFactory("clips", WebBridgeComponentFactoriesKt$bridgeComponentFactories$8.INSTANCE), new BridgeComponentFactory("custom-dialog", WebBridgeComponentFactoriesKt$bridgeComponentFactories$9.INSTANCE), new BridgeComponentFactory("date-picker", WebBridgeComponentFactoriesKt$bridgeComponentFactories$10.INSTANCE), new BridgeComponentFactory("flash-message", WebBridgeComponentFactoriesKt$bridgeComponentFactories$11.INSTANCE), new BridgeComponentFactory("form", WebBridgeComponentFactoriesKt$bridgeComponentFactories$12.INSTANCE), new BridgeComponentFactory("form-select", WebBridgeComponentFactoriesKt$bridgeComponentFactories$13.INSTANCE), new BridgeComponentFactory("menu", WebBridgeComponentFactoriesKt$bridgeComponentFactories$14.INSTANCE), new BridgeComponentFactory("nav-button", WebBridgeComponentFactoriesKt$bridgeComponentFactories$15.INSTANCE), new BridgeComponentFactory("displays-nav-button-menu", WebBridgeComponentFactoriesKt$bridgeComponentFactories$16.INSTANCE), new BridgeComponentFactory("offline", WebBridgeComponentFactoriesKt$bridgeComponentFactories$17.INSTANCE), new BridgeComponentFactory("overflow-menu", WebBridgeComponentFactoriesKt$bridgeComponentFactories$18.INSTANCE), new BridgeComponentFactory("page", WebBridgeComponentFactoriesKt$bridgeComponentFactories$19.INSTANCE), new BridgeComponentFactory("page-zoom", WebBridgeComponentFactoriesKt$bridgeComponentFactories$20.INSTANCE), new BridgeComponentFactory("print", WebBridgeComponentFactoriesKt$bridgeComponentFactories$21.INSTANCE), new BridgeComponentFactory("send-later", WebBridgeComponentFactoriesKt$bridgeComponentFactories$22.INSTANCE), new BridgeComponentFactory("time-picker", WebBridgeComponentFactoriesKt$bridgeComponentFactories$23.INSTANCE), new BridgeComponentFactory("trix", WebBridgeComponentFactoriesKt$bridgeComponentFactories$24.INSTANCE), new BridgeComponentFactory("bubble-up-waiting-on", WebBridgeComponentFactoriesKt$bridgeComponentFactories$25.INSTANCE), new BridgeComponentFactory("handoff", WebBridgeComponentFactoriesKt$bridgeComponentFactories$26.INSTANCE)};
        // Kotlin listOf gives a read-only list in array order, so entries cannot be added at
        // runtime.
        factories = CollectionsKt.listOf(factoryArray);
    }
}
