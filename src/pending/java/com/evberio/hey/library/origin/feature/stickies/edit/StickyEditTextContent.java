/*
 * Draws a single text string through e3_2.b, with every other argument fixed at the values given
 * here. Both kinds take identical paths, so the kind passed to the constructor does not change the
 * output.
 */
package com.evberio.hey.library.origin.feature.stickies.edit;

import androidx.compose.material.e3_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.r_2;

import functions.BiAction;

import kotlin.Unit;

public final class StickyEditTextContent implements BiAction {
    public final int kind;
    public final String text;

    public StickyEditTextContent(String str, int i) {
        this.kind = i;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    m_2 m_2Var = (m_2) obj;
                    int changedFlags = (Integer) obj2;
                    // Flags whose low two bits are 2 give N(0, false); for example, flags 6 give 6
                    // & 3 = 2 and 6 & 1 = 0. When N returns false, Q runs and the text is not
                    // drawn.
                    boolean hasChanges = (changedFlags & 3) != 2;
                    int forceBit = changedFlags & 1;
                    r_2 r_2Var = (r_2) m_2Var;
                    if (r_2Var.N(forceBit, hasChanges)) {
                        // The text is the only value taken from this object; the rest are fixed
                        // arguments to e3_2.b.
                        e3_2.b(this.text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, r_2Var, 0, 0, 131070);
                    } else {
                        r_2Var.Q();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    m_2 m_2Var2 = (m_2) obj;
                    int changedFlags = (Integer) obj2;
                    boolean hasChanges = (changedFlags & 3) != 2;
                    int forceBit = changedFlags & 1;
                    r_2 r_2Var2 = (r_2) m_2Var2;
                    if (r_2Var2.N(forceBit, hasChanges)) {
                        e3_2.b(this.text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, r_2Var2, 0, 0, 131070);
                    } else {
                        r_2Var2.Q();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
