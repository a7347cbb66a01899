/*
 * Two-argument function that calls the ConfirmDialog composable again with the title, texts,
 * callbacks and modifier captured at construction. invoke casts its first argument to a Composer
 * and forwards the stored values together with y_2.C($$changed | 1) and the $$default mask as
 * given, returning Unit.
 */
package com.evberio.shared.feature.devtools.ui;

import functions.BinaryFunction;
import functions.Producer;

import kotlin.Unit;

import text.ResourceText;
import text.TextRepresentation;

public final class DevToolsPanelLambda implements BinaryFunction {
    public final androidx.compose.ui.Modifier $modifier;
    public final ResourceText $onClose;
    public final Producer $onAction;
    public final TextRepresentation $onCancel;
    public final ResourceText $title;
    public final Producer $message;
    public final int $$changed;
    public final int $$default;

    public DevToolsPanelLambda(ResourceText title, ResourceText onClose, Producer message, androidx.compose.ui.Modifier modifier, TextRepresentation onCancel, Producer onAction, int changed, int defaultMask) {
        this.$title = title;
        this.$onClose = onClose;
        this.$message = message;
        this.$modifier = modifier;
        this.$onCancel = onCancel;
        this.$onAction = onAction;
        this.$$changed = changed;
        this.$$default = defaultMask;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // Bit 1 is always ORed into $$changed before y_2.C, so a captured $$changed of 6 is passed
        // in as 7 and one of 1 stays 1.
        int updatedChanged = androidx.compose.runtime.y_2.C(this.$$changed | 1);
        DevToolsComposablesKt.ConfirmDialog(this.$title, this.$onClose, this.$message, this.$modifier, this.$onCancel, this.$onAction, composer, updatedChanged, this.$$default);
        return Unit.INSTANCE;
    }
}
