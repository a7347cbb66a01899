/*
 * Two-argument function that calls the DevToolsScreen composable again with the values captured at
 * construction. invoke casts its first argument to a Composer, forwards the seven stored values in
 * order with a changed mask computed by y_2.C(1), and returns Unit.
 */
package com.evberio.shared.feature.devtools.ui;

import com.evberio.shared.feature.devtools.presentation.DevToolsViewModel;
import com.evberio.shared.feature.devtools.presentation.SettingsViewModel;

import functions.BinaryFunction;
import functions.Producer;
import functions.UnaryFunction;

import kotlin.Unit;

public final class DevToolsOverlayLambda implements BinaryFunction {
    /**
     * $modifier holds a float and $onAction holds a Modifier; the fields go to DevToolsScreen by
     * position in constructor order, so that order must keep matching the composable's parameter
     * list.
     */
    public final float $modifier;
    public final Producer $onOpen;
    public final Producer $onCollapse;
    public final UnaryFunction $onPanelChange;
    public final androidx.compose.ui.Modifier $onAction;
    public final SettingsViewModel $onDismissed;
    public final DevToolsViewModel $viewModel;

    public DevToolsOverlayLambda(float modifier, Producer onOpen, Producer onCollapse, UnaryFunction onPanelChange, androidx.compose.ui.Modifier onAction,
            SettingsViewModel onDismissed,
            DevToolsViewModel viewModel, int changed) {
        this.$modifier = modifier;
        this.$onOpen = onOpen;
        this.$onCollapse = onCollapse;
        this.$onPanelChange = onPanelChange;
        this.$onAction = onAction;
        this.$onDismissed = onDismissed;
        this.$viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        int updatedChanged = androidx.compose.runtime.y_2.C(1);
        DevToolsComposablesKt.DevToolsScreen(this.$modifier, this.$onOpen, this.$onCollapse, this.$onPanelChange, this.$onAction, this.$onDismissed, this.$viewModel, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
