/*
 * Wraps one of five composable calls in a two-argument function object, chosen by kind:
 * LogsPanelContent fed from a state holder and a view model (0), LogsPanelUi.LogsPanel (1),
 * DevToolsPanelUi.DevToolsPanel (2), EntryRow (3), and OptionRow for any other kind. The three
 * Object slots carry different types for each kind, and invoke casts them back to match. Kind 0
 * reads the current state value, keeps three view-model callbacks across calls and passes them on,
 * while the other kinds forward with a fixed flag value.
 */
package com.evberio.shared.feature.devtools.ui;

import androidx.compose.runtime.a1_2;
import androidx.compose.runtime.r2_2;
import androidx.compose.runtime.u0_2;

import java.util.List;

import kotlin.Unit;

public final class LogsPanelLambda implements oe.n_2 {
    /**
     * Kinds 0 and 1 come from the typed constructors; 2, 3 and anything else can only come from
     * the general constructor, and any value outside 0 to 3 goes to the OptionRow branch.
     */
    public final int kind;
    public final Object onAction;
    public final Object panelState;
    public final Object holder;

    /**
     * The general constructor takes kind as given, so the caller must place each value in the slot
     * that kind's branch casts it from.
     */
    public LogsPanelLambda(int flags, int kind, Object onAction, Object panelState, Object holder) {
        this.kind = kind;
        this.onAction = onAction;
        this.panelState = panelState;
        this.holder = holder;
    }

    /**
     * Builds kind 1; the modifier goes into holder and the view model into panelState.
     */
    public LogsPanelLambda(oe.a_2 onAction, androidx.compose.ui.q_2 modifier, com.evberio.shared.feature.devtools.presentation.LogsViewModel viewModel, int changed) {
        this.kind = 1;
        this.onAction = onAction;
        this.holder = modifier;
        this.panelState = viewModel;
    }

    @Override
    public final Object invoke(Object composerParam, Object changedParam) {
        switch (this.kind) {
            case 0:
                {
                    oe.a_2 onAction = (oe.a_2) this.onAction;
                    com.evberio.shared.feature.devtools.presentation.LogsViewModel viewModel = (com.evberio.shared.feature.devtools.presentation.LogsViewModel) this.panelState;
                    // The value of holder is fetched three times, for fields b, c and a, which
                    // become the first three arguments of LogsPanelContent.
                    r2_2 state = (r2_2) this.holder;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerParam;
                    int changed = (Integer) changedParam;
                    // changed = 2 makes shouldRun false and leads to Q; any other low two bits
                    // draw the panel.
                    boolean shouldRun = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    androidx.compose.runtime.r_2 composerImpl = (androidx.compose.runtime.r_2) composer;
                    if (composerImpl.N(forceFlag, shouldRun)) {
                        da.g_2 filter = ((da.h_2) state.getValue()).b;
                        List entries = ((da.h_2) state.getValue()).c;
                        boolean loading = ((da.h_2) state.getValue()).a;
                        // Each callback is remembered and recreated only when the view model changes.
                        boolean changedFirst = composerImpl.h(viewModel);
                        Object firstCallback = composerImpl.K();
                        u0_2 empty = androidx.compose.runtime.l_2.a;
                        // A new callback is built and handed to h0 when h(viewModel) is true or K
                        // returns the sentinel l_2.a; otherwise K's value is reused. The three
                        // blocks run in the same order on every drawing call, each with its own
                        // check.
                        if (changedFirst || firstCallback == empty) {
                            firstCallback = new LogsPanelComposableKt$LogsPanel$1$1$1(viewModel);
                            composerImpl.h0(firstCallback);
                        }
                        oe.k_2 singleArgCallback = (oe.k_2) (ve.g_2) firstCallback;
                        boolean changedSecond = composerImpl.h(viewModel);
                        Object secondCallback = composerImpl.K();
                        if (changedSecond || secondCallback == empty) {
                            secondCallback = new LogsPanelComposableKt$LogsPanel$1$2$1(viewModel);
                            composerImpl.h0(secondCallback);
                        }
                        oe.n_2 twoArgCallback = (oe.n_2) (ve.g_2) secondCallback;
                        boolean changedThird = composerImpl.h(viewModel);
                        Object thirdCallback = composerImpl.K();
                        if (changedThird || thirdCallback == empty) {
                            thirdCallback = new LogsPanelComposableKt$LogsPanel$1$3$1(viewModel);
                            composerImpl.h0(thirdCallback);
                        }
                        // The three callbacks follow onAction, cast to oe.k_2, oe.n_2 and oe.a_2
                        // in that order, and the call ends with the fixed modifier c_2.c and the
                        // flag 12582912.
                        LogsPanelUi.LogsPanelContent(filter, entries, loading, onAction, singleArgCallback, twoArgCallback, (oe.a_2) (ve.g_2) thirdCallback, androidx.compose.foundation.layout.c_2.c, composerImpl,
                                12582912);
                    } else {
                        composerImpl.Q();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    oe.a_2 onAction = (oe.a_2) this.onAction;
                    androidx.compose.ui.q_2 modifier = (androidx.compose.ui.q_2) this.holder;
                    com.evberio.shared.feature.devtools.presentation.LogsViewModel viewModel = (com.evberio.shared.feature.devtools.presentation.LogsViewModel) this.panelState;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerParam;
                    ((Integer) changedParam).getClass();
                    // Like kinds 2 and up, this ignores the incoming flags beyond the Integer
                    // check and forwards the fixed value from C(1).
                    LogsPanelUi.LogsPanel(onAction, modifier, viewModel, composer, androidx.compose.runtime.y_2.C(1));
                    return Unit.INSTANCE;
                }
            // Kind 2 reads the modifier from panelState and the view model from holder, the
            // reverse of kind 1.
            case 2:
                {
                    oe.a_2 onAction = (oe.a_2) this.onAction;
                    androidx.compose.ui.q_2 modifier = (androidx.compose.ui.q_2) this.panelState;
                    com.evberio.shared.feature.devtools.presentation.DevToolsViewModel viewModel = (com.evberio.shared.feature.devtools.presentation.DevToolsViewModel) this.holder;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerParam;
                    ((Integer) changedParam).getClass();
                    DevToolsPanelUi.DevToolsPanel(onAction, modifier, viewModel, composer, androidx.compose.runtime.y_2.C(1));
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    // For kind 3 and the default branch, onAction holds the row's item (a da.q_2
                    // here, a da.o_2 below) and panelState holds the oe.k_2 callback.
                    da.q_2 entry = (da.q_2) this.onAction;
                    oe.k_2 callback = (oe.k_2) this.panelState;
                    androidx.compose.ui.q_2 modifier = (androidx.compose.ui.q_2) this.holder;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerParam;
                    ((Integer) changedParam).getClass();
                    DevToolsPanelUi.EntryRow(entry, callback, modifier, composer, androidx.compose.runtime.y_2.C(1));
                    return Unit.INSTANCE;
                }
            default:
                {
                    da.o_2 option = (da.o_2) this.onAction;
                    oe.k_2 callback = (oe.k_2) this.panelState;
                    androidx.compose.ui.q_2 modifier = (androidx.compose.ui.q_2) this.holder;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerParam;
                    ((Integer) changedParam).getClass();
                    DevToolsPanelUi.OptionRow(option, callback, modifier, composer, androidx.compose.runtime.y_2.C(1));
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Builds kind 0; state is stored here as a1_2, but invoke casts holder to r2_2, so the value
     * passed must also be an r2_2.
     */
    public LogsPanelLambda(oe.a_2 onAction, com.evberio.shared.feature.devtools.presentation.LogsViewModel viewModel, a1_2 state) {
        this.kind = 0;
        this.onAction = onAction;
        this.panelState = viewModel;
        this.holder = state;
    }
}
