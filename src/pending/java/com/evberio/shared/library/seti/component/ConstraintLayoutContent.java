/*
 * Adapts a call to SetiComponentKt.Label into a two-argument function. The constructor captures
 * the label's scope, modifier, style, colors, four index values and click action. Each invoke
 * replays those captured values into Label, together with the composer passed as the first
 * argument, and returns Unit.
 */
package com.evberio.shared.library.seti.component;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.y_2;

import functions.ActionFunction;
import functions.BinaryFunction;

import kotlin.Unit;

import logs.LogMessageUiState;
import palette.LabelColors;
import styles.LabelStyle;

public final class ConstraintLayoutContent implements BinaryFunction {
    public final LogMessageUiState scope;
    public final LabelStyle style;
    public final int startIndex;
    public final int endIndex;
    public final int bottomIndex;
    public final androidx.compose.ui.q_2 modifier;
    public final LabelColors colors;
    public final int topIndex;
    public final ActionFunction onClick;

    public ConstraintLayoutContent(LogMessageUiState scope, androidx.compose.ui.q_2 modifier, LabelStyle style, LabelColors colors,
            int startIndex, int topIndex, int endIndex, int bottomIndex, ActionFunction onClick, int defaultFlags) {
        this.scope = scope;
        this.modifier = modifier;
        this.style = style;
        this.colors = colors;
        this.startIndex = startIndex;
        this.topIndex = topIndex;
        this.endIndex = endIndex;
        this.bottomIndex = bottomIndex;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        ((Integer) changedArg).getClass();
        // The flags given to Label come from y_2.C on the constant 1, not from any captured field
        // or from the second argument.
        int changedFlags = y_2.C(1);
        SetiComponentKt.Label(scope, modifier, style, colors, startIndex, topIndex, endIndex, bottomIndex, onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
