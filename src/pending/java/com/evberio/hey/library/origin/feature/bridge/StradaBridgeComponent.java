/*
 * Concrete StradaComponent that only forwards its name and bridge delegate to the parent
 * constructor.
 */
package com.evberio.hey.library.origin.feature.bridge;

import dev.fenlario.strada.BridgeDelegate;

public final class StradaBridgeComponent extends StradaComponent {

    public StradaBridgeComponent(String name, BridgeDelegate delegate) {
        super(name, delegate);
    }
}
