/*
 * No-argument action whose behaviour depends on the classId stored in $window. With 0 it passes
 * the current selection of a ChoiceSetting to a UnaryFunction; with 1 it passes the negation of a
 * ToggleSetting's enabled value, so the callback receives the opposite of the current state; with
 * any other value it treats both stored objects as a1_2 and calls setValue(null) on each.
 */
package com.evberio.shared.feature.devtools.ui;

import androidx.compose.runtime.a1_2;

import functions.Producer;
import functions.UnaryFunction;

import kotlin.Unit;

import settings.ChoiceSetting;
import settings.ToggleSetting;

public final class DevToolsClickAction implements Producer {
    public final int $window;
    public final Object $viewModel;
    public final Object $uiState;

    /**
     * The two Object fields change type with the id, so an id that does not match its arguments
     * fails with ClassCastException at invoke time, not here.
     */
    public DevToolsClickAction(int classId, Object viewModel, Object uiState) {
        this.$window = classId;
        this.$viewModel = viewModel;
        this.$uiState = uiState;
    }

    @Override
    public final Object invoke() {
        switch (this.$window) {
            case 0:
                {
                    ((UnaryFunction) this.$viewModel).invoke(((ChoiceSetting) this.$uiState).selection.current());
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ((UnaryFunction) this.$viewModel).invoke(!((ToggleSetting) this.$uiState).enabled.getValue());
                    return Unit.INSTANCE;
                }
            default:
                {
                    a1_2 firstState = (a1_2) this.$viewModel;
                    a1_2 secondState = (a1_2) this.$uiState;
                    firstState.setValue(null);
                    secondState.setValue(null);
                    return Unit.INSTANCE;
                }
        }
    }
}
