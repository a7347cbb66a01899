package com.evberio.shared.feature.devtools.ui;

import com.evberio.shared.feature.devtools.model.UiDevToolsState;

import functions.Producer;
import functions.UnaryFunction;

import kotlin.Unit;

/**
 * Sends a fixed panel to onPanelChange, chosen by classId. 0 gives Minimized, 1 and 3 give
 * Settings, and 2 or any other value gives Overview.
 */
public final class PanelSelectAction implements Producer {
    public final int $r8$classId;
    public final UnaryFunction $onPanelChange;

    public PanelSelectAction(int classId, UnaryFunction onPanelChange) {
        this.$r8$classId = classId;
        this.$onPanelChange = onPanelChange;
    }

    @Override
    public final Object invoke() {
        int classId = this.$r8$classId;
        UnaryFunction onPanelChange = this.$onPanelChange;
        switch (classId) {
            case 0:
                {
                    onPanelChange.invoke(UiDevToolsState.Panel.Minimized);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    onPanelChange.invoke(UiDevToolsState.Panel.Settings);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    onPanelChange.invoke(UiDevToolsState.Panel.Overview);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    onPanelChange.invoke(UiDevToolsState.Panel.Settings);
                    return Unit.INSTANCE;
                }
            // Every classId above 3, and any negative value, falls through to Overview.
            default:
                {
                    onPanelChange.invoke(UiDevToolsState.Panel.Overview);
                    return Unit.INSTANCE;
                }
        }
    }
}
