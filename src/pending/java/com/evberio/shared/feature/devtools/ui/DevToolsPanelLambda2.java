/*
 * Wraps one of two composable calls in a two-argument function object: with caseId 0 it forwards
 * to LogsPanelUi.LogsPanelBody, otherwise to SetiButtons.SlotButton. Each constructor fixes the
 * case and stores the arguments in shared slots together with the caller's changedFlags, and
 * invoke casts them back and passes them on with the composer. Unlike the fixed constants used in
 * DevToolsComposeLambda2, both cases here derive the forwarded flag from the stored changedFlags.
 */
package com.evberio.shared.feature.devtools.ui;

import java.util.List;

import kotlin.Unit;

public final class DevToolsPanelLambda2 implements oe.n_2 {
    public final int caseId;
    public final oe.n_2 content;
    public final Object state;
    public final Object items;
    public final Object onSelect;
    public final Object onCancel;
    public final oe.a_2 onAction;
    public final androidx.compose.ui.q_2 modifier;
    public final boolean enabled;
    /**
     * Kept from construction and forwarded as changedFlags | 1, so bit 0 is always set: for
     * example, 6 becomes 7 and 7 stays 7.
     */
    public final int changedFlags;

    /**
     * Builds case 1, the SlotButton call; invoke casts content back to the internal.a_2 type given
     * here.
     */
    public DevToolsPanelLambda2(oe.a_2 onAction, androidx.compose.ui.q_2 modifier, va.a_2 state, va.a_2 items, va.a_2 onSelect, va.a_2 onCancel, boolean enabled, androidx.compose.runtime.internal.a_2 content, int changedFlags) {
        this.caseId = 1;
        this.onAction = onAction;
        this.modifier = modifier;
        this.state = state;
        this.items = items;
        this.onSelect = onSelect;
        this.onCancel = onCancel;
        this.enabled = enabled;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerParam, Object changedParam) {
        switch (this.caseId) {
            case 0:
                {
                    da.g_2 state = (da.g_2) this.state;
                    List items = (List) this.items;
                    oe.k_2 onCancel = (oe.k_2) this.onCancel;
                    oe.a_2 onSelect = (oe.a_2) this.onSelect;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerParam;
                    ((Integer) changedParam).getClass();
                    int changed = androidx.compose.runtime.y_2.C(changedFlags | 1);
                    LogsPanelUi.LogsPanelBody(state, items, enabled, onAction, onCancel, this.content, onSelect, this.modifier, composer, changed);
                    return Unit.INSTANCE;
                }
            // Reached only with caseId 1, because the two constructors set just 0 or 1.
            default:
                {
                    va.a_2 state = (va.a_2) this.state;
                    va.a_2 items = (va.a_2) this.items;
                    va.a_2 onSelect = (va.a_2) this.onSelect;
                    va.a_2 onCancel = (va.a_2) this.onCancel;
                    androidx.compose.runtime.internal.a_2 content = (androidx.compose.runtime.internal.a_2) this.content;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerParam;
                    ((Integer) changedParam).getClass();
                    int changed = androidx.compose.runtime.y_2.C(changedFlags | 1);
                    com.evberio.shared.library.seti.component.SetiButtons.SlotButton(onAction, this.modifier, state, items, onSelect, onCancel, enabled, content, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Builds case 0; content stays an oe.n_2 and reaches LogsPanelBody without a cast.
     */
    public DevToolsPanelLambda2(da.g_2 state, List items, boolean enabled, oe.a_2 onAction, oe.k_2 onCancel, oe.n_2 content, oe.a_2 onSelect, androidx.compose.ui.q_2 modifier, int changedFlags) {
        this.caseId = 0;
        this.state = state;
        this.items = items;
        this.enabled = enabled;
        this.onAction = onAction;
        this.onCancel = onCancel;
        this.content = content;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }
}
