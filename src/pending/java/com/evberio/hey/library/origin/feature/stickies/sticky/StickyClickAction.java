/*
 * No-argument action that passes the captured sticky to onClick when invoked. Case 0 and every
 * other kind take the same path, so kind never changes the result.
 */
package com.evberio.hey.library.origin.feature.stickies.sticky;

import kotlin.Unit;

import oe.k_2;

public final class StickyClickAction implements oe.a_2 {

    public final int kind;

    public final k_2 onClick;

    public final y7.f_2 sticky;

    public StickyClickAction(k_2 onClick, y7.f_2 sticky, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.sticky = sticky;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        switch (i) {
            case 0:
                this.onClick.invoke(this.sticky);
                return Unit.INSTANCE;
        }
        this.onClick.invoke(this.sticky);
        return Unit.INSTANCE;
    }
}
