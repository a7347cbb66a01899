/*
 * Captures every argument of a BasicTextFieldLayout call so that the same call runs again whenever
 * invoke is given a composer. The constructor stores each value in a final field. invoke casts its
 * first argument to the composer type, unboxes the second, and forwards the stored fields to
 * SetiComponentKt.BasicTextFieldLayout.
 */
package com.evberio.shared.library.seti.component;

import androidx.compose.foundation.text.a1_2;
import androidx.compose.foundation.text.z0_2;
import androidx.compose.runtime.y_2;
import androidx.compose.ui.text.input.a0_2;
import androidx.compose.ui.text.input.k0_2;

import g1.o0_2;

import kotlin.Unit;

import n2.l0_2;

public final class BasicTextFieldLayoutLambda implements oe.n_2 {
    public final androidx.compose.ui.q_2 modifier;
    public final xa.d_2 decorator;
    public final l0_2 textStyle;
    public final InteractionColors colors;
    public final o0_2 labelStyle;
    public final InteractionColors placeholderColors;
    public final InteractionColors iconColors;
    public final o0_2 supportingStyle;
    public final boolean enabled;
    public final a1_2 keyboardOptions;
    public final z0_2 actionRecorder;
    public final int maxLines;
    public final k0_2 focusRequester;
    public final a0_2 textFieldValue;
    public final oe.k_2 onValueChange;
    public final xa.c_2 transformation;

    /**
     * Arguments arrive in a different order from the field declarations, and the call in invoke
     * forwards them in this constructor order.
     */
    public BasicTextFieldLayoutLambda(a0_2 textFieldValue, oe.k_2 onValueChange, xa.c_2 transformation, androidx.compose.ui.q_2 modifier, xa.d_2 decorator, l0_2 textStyle,
            InteractionColors colors, o0_2 labelStyle, InteractionColors placeholderColors, InteractionColors iconColors, o0_2 supportingStyle, boolean enabled,
            a1_2 keyboardOptions, z0_2 actionRecorder, int maxLines, k0_2 focusRequester, int changed) {
        this.textFieldValue = textFieldValue;
        this.onValueChange = onValueChange;
        this.transformation = transformation;
        this.modifier = modifier;
        this.decorator = decorator;
        this.textStyle = textStyle;
        this.colors = colors;
        this.labelStyle = labelStyle;
        this.placeholderColors = placeholderColors;
        this.iconColors = iconColors;
        this.supportingStyle = supportingStyle;
        this.enabled = enabled;
        this.keyboardOptions = keyboardOptions;
        this.actionRecorder = actionRecorder;
        this.maxLines = maxLines;
        this.focusRequester = focusRequester;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Throws ClassCastException if the first argument is not that composer type.
        androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerArg;
        ((Number) changedArg).intValue();
        // The last argument is y_2.C applied to the constant 49 on every invocation. The argument
        // order matches the constructor exactly, so adding a parameter means updating the
        // constructor, the fields and this call together.
        SetiComponentKt.BasicTextFieldLayout(this.textFieldValue, this.onValueChange, this.transformation, this.modifier, this.decorator, this.textStyle, this.colors, this.labelStyle, this.placeholderColors, this.iconColors, this.supportingStyle, this.enabled, this.keyboardOptions, this.actionRecorder, this.maxLines, this.focusRequester, composer, y_2.C(49));
        return Unit.INSTANCE;
    }
}
