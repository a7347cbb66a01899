/*
 * Turns a panel-change callback into a no-argument action that, when run, reports one fixed
 * UiDevToolsState.Panel chosen by $r8$classId and returns Unit. Id 0 gives Minimized, 1 and 3 give
 * Settings, and 2 or any other value gives Overview.
 */
package com.evberio.shared.feature.devtools.ui;

import devtools.ui.UiDevToolsState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class PanelSelectAction implements Function0 {
    public final int $r8$classId;
    public final Function1 $onPanelChange;

    /**
     * The id is fixed at construction, so each instance reports the same panel on every call; new
     * PanelSelectAction(1, f) calls f(Panel.Settings) each time it is invoked.
     */
    public PanelSelectAction(int classId, Function1 onPanelChange) {
        this.$r8$classId = classId;
        this.$onPanelChange = onPanelChange;
    }

    @Override
    public final Object invoke() {
        int classId = this.$r8$classId;
        Function1 onPanelChange = this.$onPanelChange;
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
            default:
                {
                    onPanelChange.invoke(UiDevToolsState.Panel.Overview);
                    return Unit.INSTANCE;
                }
        }
    }
}
