/*
 * Producer that builds a new ActionBarAdapter around the owner's getFragment2() result each time
 * it is invoked.
 */
package com.evberio.hey.library.origin.feature.bridge;

import functions.Producer;

public final class ComponentFactory implements Producer {
    public final int kind;
    public final BaseComponent owner;

    public ComponentFactory(BaseComponent owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // kind 0 requires a ToolbarComponent owner, and any other kind requires a MenuComponent
        // owner. An owner of the wrong type fails with ClassCastException.
        switch (this.kind) {
            case 0: {
                BaseComponent component = (ToolbarComponent) this.owner;
                return new ActionBarAdapter(component.getFragment2());
            }
            default: {
                BaseComponent component2 = (MenuComponent) this.owner;
                return new ActionBarAdapter(component2.getFragment2());
            }
        }
    }
}
