/*
 * Two-argument function that calls SettingsContent again with the item list, two UnaryFunction
 * callbacks, two Producers and the modifier captured at construction. invoke casts its first
 * argument to a Composer, passes y_2.C(1) as the changed mask, and returns Unit.
 */
package com.evberio.shared.feature.devtools.ui;

import functions.BinaryFunction;
import functions.Producer;
import functions.UnaryFunction;

import java.util.List;

import kotlin.Unit;

public final class ToolbarLambda implements BinaryFunction {
    public final List $items;
    public final UnaryFunction $onSettingChange;
    public final UnaryFunction $onTabChange;
    public final Producer $onDismissed;
    public final Producer $onCollapse;
    public final androidx.compose.ui.Modifier $modifier;

    /**
     * Arguments go to SettingsContent in constructor order, so $onTabChange fills the third slot,
     * where SettingsPanelContent passes its own $onSettingChange.
     */
    public ToolbarLambda(List items, UnaryFunction onSettingChange, UnaryFunction onTabChange, Producer onDismissed, Producer onCollapse, androidx.compose.ui.Modifier modifier, int changed) {
        this.$items = items;
        this.$onSettingChange = onSettingChange;
        this.$onTabChange = onTabChange;
        this.$onDismissed = onDismissed;
        this.$onCollapse = onCollapse;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        int updatedChanged = androidx.compose.runtime.y_2.C(1);
        DevToolsComposablesKt.SettingsContent(this.$items, this.$onSettingChange, this.$onTabChange, this.$onDismissed, this.$onCollapse, this.$modifier, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
