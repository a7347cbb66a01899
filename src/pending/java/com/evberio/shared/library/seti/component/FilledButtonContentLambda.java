/*
 * Stores the arguments of a FilledButtonContent call. On each invoke it reruns that call with the
 * supplied composer and two flag words derived from the stored ones.
 */
package com.evberio.shared.library.seti.component;

import androidx.compose.runtime.y_2;
import androidx.compose.ui.graphics.n0_2;

import kotlin.Unit;

public final class FilledButtonContentLambda implements oe.n_2 {
    public final oe.a_2 icon;
    public final va.a_2 text;
    public final va.a_2 leading;
    public final va.a_2 trailing;
    public final va.a_2 supporting;
    public final boolean enabled;
    public final float elevation;
    public final n0_2 shape;
    public final androidx.compose.ui.q_2 modifier;
    public final androidx.compose.runtime.internal.a_2 content;
    public final int changed;
    /**
     * A second flag word, passed on through y_2.C without any change to its bits.
     */
    public final int changed1;

    public FilledButtonContentLambda(oe.a_2 icon, va.a_2 text, va.a_2 leading, va.a_2 trailing, va.a_2 supporting, boolean enabled, float elevation, n0_2 shape,
            androidx.compose.ui.q_2 modifier, androidx.compose.runtime.internal.a_2 content, int changed, int changed1) {
        this.icon = icon;
        this.text = text;
        this.leading = leading;
        this.trailing = trailing;
        this.supporting = supporting;
        this.enabled = enabled;
        this.elevation = elevation;
        this.shape = shape;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerArg;
        ((Number) changedArg).intValue();
        // ORs 1 into the first stored word, so 8 becomes 9, then passes the result through y_2.C.
        int changedFlags = y_2.C(this.changed | 1);
        int changedFlags1 = y_2.C(this.changed1);
        // Arguments follow the constructor order, then the composer and both flag words. A change
        // to FilledButtonContent's parameters must be mirrored here and in the constructor.
        SetiComponentKt.FilledButtonContent(this.icon, this.text, this.leading, this.trailing, this.supporting, this.enabled, this.elevation, this.shape, this.modifier, this.content, composer, changedFlags, changedFlags1);
        return Unit.INSTANCE;
    }
}
