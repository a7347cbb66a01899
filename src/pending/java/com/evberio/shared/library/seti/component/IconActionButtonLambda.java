/*
 * Holds the arguments of an IconActionButton call and reruns that call from invoke with the
 * supplied composer.
 */
package com.evberio.shared.library.seti.component;

import androidx.compose.runtime.y_2;

import kotlin.Unit;

public final class IconActionButtonLambda implements oe.n_2 {
    public final oe.a_2 icon;
    public final androidx.compose.ui.q_2 modifier;
    public final va.a_2 label;
    public final va.a_2 contentDescription;
    public final boolean enabled;
    public final androidx.compose.runtime.internal.a_2 content;
    public final int changed;
    /**
     * Kept as given and handed to IconActionButton as its last argument.
     */
    public final int changed1;

    public IconActionButtonLambda(oe.a_2 icon, androidx.compose.ui.q_2 modifier, va.a_2 label, va.a_2 contentDescription, boolean enabled,
            androidx.compose.runtime.internal.a_2 content, int changed, int changed1) {
        this.icon = icon;
        this.modifier = modifier;
        this.label = label;
        this.contentDescription = contentDescription;
        this.enabled = enabled;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerArg;
        ((Number) changedArg).intValue();
        // Only the first word is adjusted: bit 0 is set, so 2 becomes 3, and then y_2.C is
        // applied.
        int changedFlags = y_2.C(this.changed | 1);
        // Unlike the first word, changed1 is forwarded raw, without y_2.C.
        SetiComponentKt.IconActionButton(this.icon, this.modifier, this.label, this.contentDescription, this.enabled, this.content, composer, changedFlags, this.changed1);
        return Unit.INSTANCE;
    }
}
