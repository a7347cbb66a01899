/*
 * Composable body for the dev tools settings panel. When composerImpl.N returns true, it reads the
 * item list from the UiSettingsState held in $settingsState, reuses or recreates two callbacks
 * bound to the view model, builds a modifier from $panelHeight, and passes all of this with the
 * captured $onSettingChange and $onReset to SettingsContent; otherwise it calls composerImpl.Q.
 * The state is read on each run, so the list shown follows its current value.
 */
package com.evberio.shared.feature.devtools.ui;

import androidx.compose.runtime.a1_2;
import androidx.compose.runtime.r2_2;
import androidx.compose.runtime.u0_2;

import com.evberio.hey.library.origin.feature.search.SearchLambdaDispatcher;
import com.evberio.shared.feature.devtools.presentation.DevToolsViewModel;

import functions.BinaryFunction;
import functions.Producer;
import functions.UnaryFunction;

import java.util.List;

import kotlin.Unit;

import devtools.ui.UiSettingsState;

public final class SettingsPanelContent implements BinaryFunction {
    public final DevToolsViewModel $viewModel;
    public final float $panelHeight;
    public final UnaryFunction $onSettingChange;
    public final Producer $onReset;
    public final r2_2 $settingsState;

    /**
     * Only getValue is used on settingsState, and its value must be a UiSettingsState for the cast
     * where the items are read.
     */
    public SettingsPanelContent(DevToolsViewModel viewModel, float panelHeight, UnaryFunction onSettingChange, Producer onReset, a1_2 settingsState) {
        this.$viewModel = viewModel;
        this.$panelHeight = panelHeight;
        this.$onSettingChange = onSettingChange;
        this.$onReset = onReset;
        this.$settingsState = settingsState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        int intValue = (Integer) changedArg;
        // The changed bits follow the same rule as the other composable bodies here: an argument
        // of 2 gives shouldCompose false and forceFlag 0, and 3 gives true and 1.
        boolean shouldCompose = (intValue & 3) != 2;
        int forceFlag = intValue & 1;
        androidx.compose.runtime.ComposerImpl composerImpl = (androidx.compose.runtime.ComposerImpl) composer;
        if (composerImpl.N(forceFlag, shouldCompose)) {
            List list = ((UiSettingsState) this.$settingsState.getValue()).items;
            DevToolsViewModel viewModel = this.$viewModel;
            // Callbacks are remembered per view model instance
            boolean viewModelChanged = composerImpl.h(viewModel);
            Object rememberedValue = composerImpl.K();
            u0_2 empty = androidx.compose.runtime.l_2.a;
            // A new SettingsPanel callback is built and passed to h0 when h(viewModel) is true or
            // when K() returned the sentinel l_2.a; otherwise the value from K() is reused as is.
            if (viewModelChanged || rememberedValue == empty) {
                rememberedValue = new SettingsPanelComposableKt$SettingsPanel$1$1$1$1(viewModel);
                composerImpl.h0(rememberedValue);
            }
            androidx.compose.ui.Modifier modifier = androidx.compose.foundation.h_2.p(androidx.compose.foundation.layout.c_2.f(androidx.compose.ui.n_2.a,
                    0.0F, this.$panelHeight, 1), androidx.compose.foundation.h_2.o(composerImpl), true);
            UnaryFunction onToggle = (UnaryFunction) rememberedValue;
            // The same test is repeated for the second callback, a SearchLambdaDispatcher with id
            // 5 over the same view model, which is passed to SettingsContent as a Producer.
            boolean viewModelChangedAgain = composerImpl.h(viewModel);
            Object rememberedAction = composerImpl.K();
            if (viewModelChangedAgain || rememberedAction == empty) {
                rememberedAction = new SearchLambdaDispatcher(viewModel, 5);
                composerImpl.h0(rememberedAction);
            }
            Producer viewModelAction = (Producer) rememberedAction;
            DevToolsComposablesKt.SettingsContent(list, onToggle, this.$onSettingChange, viewModelAction, this.$onReset, modifier, composerImpl, 0);
        } else {
            composerImpl.Q();
        }
        return Unit.INSTANCE;
    }
}
