/*
 * Captures the arguments of an InnerTextField call and reruns that call from invoke with the
 * supplied composer. The two flags passed are y_2.C(1) and y_2.C of the stored changed word.
 */
package com.evberio.shared.library.seti.component;

import androidx.compose.runtime.y_2;

import g1.o0_2;

import kotlin.Unit;

import n2.l0_2;

public final class InnerTextFieldLambda implements oe.n_2 {
    public final boolean enabled;
    public final InteractionColors colors;
    public final boolean readOnly;
    public final boolean singleLine;
    public final xa.d_2 decorator;
    public final InteractionColors placeholderColors;
    public final o0_2 textStyle;
    public final o0_2 placeholderStyle;
    public final xa.b_2 interaction;
    public final xa.c_2 transform;
    public final l0_2 contentStyle;
    public final oe.n_2 innerContent;
    public final int changed;

    /**
     * The final int parameter is kept in changed and becomes the second flag in invoke.
     */
    public InnerTextFieldLambda(boolean enabled, InteractionColors colors, boolean readOnly, boolean singleLine, xa.d_2 decorator, InteractionColors placeholderColors,
            o0_2 textStyle, o0_2 placeholderStyle, xa.b_2 interaction, xa.c_2 transform, l0_2 contentStyle, oe.n_2 innerContent, int changedDefault, int changed) {
        this.enabled = enabled;
        this.colors = colors;
        this.readOnly = readOnly;
        this.singleLine = singleLine;
        this.decorator = decorator;
        this.placeholderColors = placeholderColors;
        this.textStyle = textStyle;
        this.placeholderStyle = placeholderStyle;
        this.interaction = interaction;
        this.transform = transform;
        this.contentStyle = contentStyle;
        this.innerContent = innerContent;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A first argument of any other type throws ClassCastException at this cast.
        androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerArg;
        ((Number) changedArg).intValue();
        // Passes the twelve stored values in constructor order, then the composer. The first flag
        // is always y_2.C(1), and the second is y_2.C(changed) with no bit change.
        SetiComponentKt.InnerTextField(this.enabled, this.colors, this.readOnly, this.singleLine, this.decorator, this.placeholderColors, this.textStyle, this.placeholderStyle, this.interaction, this.transform, this.contentStyle, this.innerContent, composer, y_2.C(1), y_2.C(this.changed));
        return Unit.INSTANCE;
    }
}
