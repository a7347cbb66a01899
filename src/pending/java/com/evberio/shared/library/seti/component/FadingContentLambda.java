/*
 * Holds the arguments of a FadingContent call, including durationMillis, and reruns that call from
 * invoke with the given composer.
 */
package com.evberio.shared.library.seti.component;

import androidx.compose.runtime.y_2;

import kotlin.Unit;

public final class FadingContentLambda implements oe.n_2 {
    public final androidx.compose.ui.q_2 modifier;
    public final androidx.compose.runtime.internal.a_2 content;
    public final boolean visible;
    public final boolean enabled;
    public final long durationMillis;
    public final androidx.compose.runtime.internal.a_2 placeholder;
    public final int changed;

    public FadingContentLambda(androidx.compose.ui.q_2 modifier, androidx.compose.runtime.internal.a_2 content, boolean visible, boolean enabled, long durationMillis,
            androidx.compose.runtime.internal.a_2 placeholder, int changed) {
        this.modifier = modifier;
        this.content = content;
        this.visible = visible;
        this.enabled = enabled;
        this.durationMillis = durationMillis;
        this.placeholder = placeholder;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The first invoke argument must be the composer type, or this cast throws.
        androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerArg;
        ((Number) changedArg).intValue();
        // Forces bit 0 of the stored changed word on before y_2.C; for example, 0 becomes 1 and 4
        // becomes 5.
        int changedFlags = y_2.C(this.changed | 1);
        // Arguments go in constructor order, with the composer and the adjusted flags appended.
        SetiComponentKt.FadingContent(this.modifier, this.content, this.visible, this.enabled, this.durationMillis, this.placeholder, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
