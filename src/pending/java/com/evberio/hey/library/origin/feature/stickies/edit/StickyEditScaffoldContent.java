/*
 * Composes a text button that runs the given callback, in two variants that differ only in the
 * label content. Kind 0 builds that content with StickyEditTextButton kind 1, and any other kind
 * with StickyEditTextButton kind 0. Each variant passes its own integer key to
 * rememberCachedHolder.
 */
package com.evberio.hey.library.origin.feature.stickies.edit;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.r_2;

import compose.runtime.util.ComposeInternalsKt;

import functions.BiAction;
import functions.Producer;

import kotlin.Unit;

public final class StickyEditScaffoldContent implements BiAction {
    public final int kind;
    public final Producer onClick;
    public final String label;

    public StickyEditScaffoldContent(Producer onClick, String label, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.label = label;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        m_2 m_2Var = (m_2) obj;
        int changedFlags = (Integer) obj2;
        switch (kind) {
            case 0:
                {
                    // The low two bits of the change flags feed r_2Var.N: flags 2 give N(0,
                    // false), flags 1 give N(1, true) and flags 3 give N(1, true). When N returns
                    // false, Q is called and no button is built.
                    boolean hasChanges = (changedFlags & 3) != 2;
                    int forceBit = changedFlags & 1;
                    r_2 r_2Var = (r_2) m_2Var;
                    if (r_2Var.N(forceBit, hasChanges)) {
                        androidx.compose.runtime.internal.a_2 close = ComposeInternalsKt.rememberCachedHolder(-949767736, new StickyEditTextButton(this.label, 1), r_2Var);
                        androidx.compose.material.m_2.j(this.onClick, null, close, r_2Var, 510);
                    } else {
                        r_2Var.Q();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    boolean hasChanges = (changedFlags & 3) != 2;
                    int forceBit = changedFlags & 1;
                    r_2 r_2Var = (r_2) m_2Var;
                    if (r_2Var.N(forceBit, hasChanges)) {
                        androidx.compose.runtime.internal.a_2 save = ComposeInternalsKt.rememberCachedHolder(649381322, new StickyEditTextButton(this.label, 0), r_2Var);
                        androidx.compose.material.m_2.j(this.onClick, null, save, r_2Var, 510);
                    } else {
                        r_2Var.Q();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
