/*
 * Adapts a call to SetiComponentKt.TextLabel into a two-argument function that carries two extra
 * integers alongside the label's captured arguments. The constructor stores the TextLabelUiState
 * scope, styling, indices, click action, $changed1 and $changed. Each invoke forwards them all,
 * with the composer passed as the first argument, and returns Unit.
 */
package com.evberio.shared.library.seti.component;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.y_2;

import functions.ActionFunction;
import functions.BinaryFunction;

import kotlin.Unit;

import logs.TextLabelUiState;
import palette.LabelColors;
import styles.LabelStyle;

public final class ConstraintLayoutContentWithFlags implements BinaryFunction {
    public final int $changed;
    public final TextLabelUiState scope;
    public final int topIndex;
    public final int $changed1;
    public final LabelStyle style;
    public final LabelColors colors;
    public final int endIndex;
    public final int bottomIndex;
    public final androidx.compose.ui.q_2 modifier;
    public final ActionFunction onClick;
    public final int startIndex;

    public ConstraintLayoutContentWithFlags(TextLabelUiState scope, androidx.compose.ui.q_2 modifier, LabelStyle style, LabelColors colors,
            int startIndex, int topIndex, int endIndex, int bottomIndex, ActionFunction onClick, int $changed1,
            int $changed) {
        this.scope = scope;
        this.modifier = modifier;
        this.style = style;
        this.colors = colors;
        this.startIndex = startIndex;
        this.topIndex = topIndex;
        this.endIndex = endIndex;
        this.bottomIndex = bottomIndex;
        this.onClick = onClick;
        this.$changed1 = $changed1;
        this.$changed = $changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        ((Integer) changedArg).getClass();
        // Or-ing with 1 sets the lowest bit while keeping the stored bits, so $changed1 = 6
        // becomes 7 before y_2.C is applied.
        int changedFlags = y_2.C(this.$changed1 | 1);
        // $changed is passed through unchanged as the final argument, after the flags derived from
        // $changed1.
        SetiComponentKt.TextLabel(scope, modifier, style, colors, startIndex, topIndex, endIndex, bottomIndex, onClick, composer, changedFlags, $changed);
        return Unit.INSTANCE;
    }
}
