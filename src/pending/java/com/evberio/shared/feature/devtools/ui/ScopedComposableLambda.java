/*
 * Two-argument function shared by two composables and chosen by the id stored in $$skip. With 0 it
 * treats the two Object fields as a ResourceText and a Producer and calls SettingsRow; with any
 * other value it treats them as an IconRepresentation and a TextRepresentation and calls
 * IconContent. Both paths pass the captured modifier and ComponentStyle, y_2.C($$changed | 1) and
 * $$default, then return Unit.
 */
package com.evberio.shared.feature.devtools.ui;

import com.evberio.shared.library.seti.component.SetiComponentKt;

import functions.BinaryFunction;
import functions.Producer;

import app.icons.IconRepresentation;

import kotlin.Unit;

import style.ComponentStyle;

import text.ResourceText;
import text.TextRepresentation;

public final class ScopedComposableLambda implements BinaryFunction {
    public final int $$skip;
    public final Object $images$delegate;
    public final Object $isPressed$delegate;
    public final androidx.compose.ui.Modifier $modifier;
    /**
     * Holds a ComponentStyle and is passed as the style argument to whichever composable the id
     * selects.
     */
    public final ComponentStyle $viewModel;
    public final int $$changed;
    public final int $$default;

    /**
     * The first two parameters are typed Object because their types depend on classId; a pair that
     * does not match the id fails with ClassCastException only when invoke runs, not at
     * construction.
     */
    public ScopedComposableLambda(Object images, Object isPressed, androidx.compose.ui.Modifier modifier, ComponentStyle viewModel, int changed, int defaultMask, int classId) {
        this.$$skip = classId;
        this.$images$delegate = images;
        this.$isPressed$delegate = isPressed;
        this.$modifier = modifier;
        this.$viewModel = viewModel;
        this.$$changed = changed;
        this.$$default = defaultMask;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.$$skip) {
            case 0:
                {
                    ResourceText images = (ResourceText) this.$images$delegate;
                    Producer isPressed = (Producer) this.$isPressed$delegate;
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                    int updatedChanged = androidx.compose.runtime.y_2.C(this.$$changed | 1);
                    DevToolsComposablesKt.SettingsRow(images, isPressed, this.$modifier, this.$viewModel, composer, updatedChanged, this.$$default);
                    return Unit.INSTANCE;
                }
            default:
                {
                    IconRepresentation icon = (IconRepresentation) this.$images$delegate;
                    TextRepresentation label = (TextRepresentation) this.$isPressed$delegate;
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                    int updatedChanged = androidx.compose.runtime.y_2.C(this.$$changed | 1);
                    SetiComponentKt.IconContent(icon, label, this.$modifier, this.$viewModel, composer, updatedChanged, this.$$default);
                    return Unit.INSTANCE;
                }
        }
    }
}
