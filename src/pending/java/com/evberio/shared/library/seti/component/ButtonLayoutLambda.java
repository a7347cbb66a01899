/*
 * Holds the arguments of a ButtonLayout call and reruns that call from invoke with the supplied
 * composer. The two change-flag words given at construction are kept and passed, after y_2.C, as
 * the last two arguments.
 */
package com.evberio.shared.library.seti.component;

import androidx.compose.runtime.y_2;

import g1.p0_2;

import kotlin.Unit;

import n2.l0_2;

public final class ButtonLayoutLambda implements oe.n_2 {
    public final oe.a_2 icon;
    public final l0_2 textLayout;
    public final va.a_2 headline;
    public final va.a_2 supporting;
    public final va.a_2 leading;
    public final va.a_2 trailing;
    public final androidx.compose.foundation.o_2 shape;
    public final p0_2 padding;
    public final float elevation;
    public final boolean enabled;
    public final androidx.compose.ui.q_2 modifier;
    public final androidx.compose.runtime.internal.a_2 content;
    /**
     * Both flag words are stored as given; invoke adjusts only the first.
     */
    public final int changed;
    public final int changed1;

    public ButtonLayoutLambda(oe.a_2 icon, l0_2 textLayout, va.a_2 headline, va.a_2 supporting, va.a_2 leading, va.a_2 trailing, androidx.compose.foundation.o_2 shape,
            p0_2 padding, float elevation, boolean enabled, androidx.compose.ui.q_2 modifier, androidx.compose.runtime.internal.a_2 content, int changed, int changed1) {
        this.icon = icon;
        this.textLayout = textLayout;
        this.headline = headline;
        this.supporting = supporting;
        this.leading = leading;
        this.trailing = trailing;
        this.shape = shape;
        this.padding = padding;
        this.elevation = elevation;
        this.enabled = enabled;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerArg;
        ((Number) changedArg).intValue();
        // Sets bit 0 of the first word before y_2.C; for example, a stored 6 becomes 7 and a
        // stored 7 stays 7.
        int changedFlags = y_2.C(this.changed | 1);
        // The second word goes through y_2.C with its bits unchanged.
        int changedFlags1 = y_2.C(this.changed1);
        // Forwards the fields in constructor order, with the composer inserted before the two flag
        // words.
        SetiComponentKt.ButtonLayout(this.icon, this.textLayout, this.headline, this.supporting, this.leading, this.trailing, this.shape, this.padding, this.elevation, this.enabled, this.modifier, this.content, composer, changedFlags, changedFlags1);
        return Unit.INSTANCE;
    }
}
