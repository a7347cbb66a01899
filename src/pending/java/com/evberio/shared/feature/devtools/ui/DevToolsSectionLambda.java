/*
 * Two-argument function that calls one of two icon-item composables again with a captured icon,
 * label, click callback and modifier. $r8$classId selects the layout: 0 calls IconItemCentered and
 * any other value calls IconItemStart. Both branches cast the first argument to a Composer, pass
 * y_2.C($intrinsicWidth | 1) as the changed mask, and return Unit.
 */
package com.evberio.shared.feature.devtools.ui;

import functions.BinaryFunction;
import functions.Producer;

import app.icons.ResourceIconRep;

import kotlin.Unit;

import text.ResourceText;

public final class DevToolsSectionLambda implements BinaryFunction {
    public final int $r8$classId;
    public final ResourceIconRep $iconResId;
    public final ResourceText $labels$delegate;
    public final Producer $onClick;
    public final androidx.compose.ui.Modifier $modifier;
    /**
     * Holds the constructor's changed argument; its only use is as the base of the mask passed to
     * the composable, so a value of 0 becomes y_2.C(1).
     */
    public final int $intrinsicWidth;

    public DevToolsSectionLambda(ResourceIconRep iconResId, ResourceText labels, Producer onClick, androidx.compose.ui.Modifier modifier, int changed, int classId) {
        this.$r8$classId = classId;
        this.$iconResId = iconResId;
        this.$labels$delegate = labels;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$intrinsicWidth = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.$r8$classId) {
            case 0:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                    int updatedChanged = androidx.compose.runtime.y_2.C(this.$intrinsicWidth | 1);
                    DevToolsComposablesKt.IconItemCentered(this.$iconResId, this.$labels$delegate, this.$onClick, this.$modifier, composer, updatedChanged);
                    return Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                    int updatedChanged = androidx.compose.runtime.y_2.C(this.$intrinsicWidth | 1);
                    DevToolsComposablesKt.IconItemStart(this.$iconResId, this.$labels$delegate, this.$onClick, this.$modifier, composer, updatedChanged);
                    return Unit.INSTANCE;
                }
        }
    }
}
