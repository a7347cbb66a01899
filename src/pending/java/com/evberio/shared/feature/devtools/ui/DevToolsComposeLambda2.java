/*
 * Wraps one of four composable calls in a single two-argument function object, and the case is
 * fixed by which constructor is used: LogsPanelUi.LogsPanelContent (0), SetiButtons.ContentButton
 * (1), SetiButtons.ShapeButton (2), or a toolbar button built from a TrixToolbarItem (3). Each
 * constructor stores the call's arguments in shared slots, and invoke casts them back by caseId
 * and forwards them with the composer. Cases 0 to 2 forward unconditionally with a fixed flag
 * value, while case 3 first checks the incoming flags to choose between drawing and calling Q.
 */
package com.evberio.shared.feature.devtools.ui;

import androidx.compose.ui.graphics.n0_2;

import g1.o0_2;

import java.util.List;

import kotlin.Unit;

public final class DevToolsComposeLambda2 implements oe.n_2 {
    /**
     * Only the values 0, 1, 2 and 3 are ever set, one per constructor; 3 is handled by the default
     * branch.
     */
    public final int caseId;
    /**
     * The Object slots hold different types per case, and their names do not always match the
     * value: in case 0, for example, leftAction holds a List and extra an oe.n_2. The casts in
     * invoke must stay in line with the parameter types of the constructor for the same case.
     */
    public final Object content;
    public final Object leftAction;
    public final Object rightAction;
    public final Object extraAction;
    public final Object extra;
    public final oe.a_2 onAction;
    public final androidx.compose.ui.q_2 modifier;
    public final boolean enabled;

    /**
     * Builds case 2, which forwards to ShapeButton.
     */
    public DevToolsComposeLambda2(oe.a_2 onAction, androidx.compose.ui.q_2 modifier, va.b_2 content, va.a_2 leftAction, va.a_2 rightAction, va.a_2 extraAction, n0_2 extra, boolean enabled, int changed) {
        this.caseId = 2;
        this.onAction = onAction;
        this.modifier = modifier;
        this.content = content;
        this.leftAction = leftAction;
        this.rightAction = rightAction;
        this.extraAction = extraAction;
        this.extra = extra;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerParam, Object changedParam) {
        // Each constructor selects which composable this instance forwards to.
        switch (this.caseId) {
            case 0:
                {
                    da.g_2 content = (da.g_2) this.content;
                    List leftAction = (List) this.leftAction;
                    oe.k_2 extraAction = (oe.k_2) this.extraAction;
                    oe.n_2 extra = (oe.n_2) this.extra;
                    oe.a_2 rightAction = (oe.a_2) this.rightAction;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerParam;
                    ((Integer) changedParam).getClass();
                    // The flag comes from passing the constant 12582913 to C instead of from the
                    // caller, so every call of this instance gives LogsPanelContent the same
                    // flags.
                    int changed = androidx.compose.runtime.y_2.C(12582913);
                    LogsPanelUi.LogsPanelContent(content, leftAction, this.enabled, onAction, extraAction, extra, rightAction, this.modifier, composer, changed);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    androidx.compose.runtime.internal.a_2 content = (androidx.compose.runtime.internal.a_2) this.content;
                    va.a_2 leftAction = (va.a_2) this.leftAction;
                    va.a_2 rightAction = (va.a_2) this.rightAction;
                    va.a_2 extraAction = (va.a_2) this.extraAction;
                    o0_2 extra = (o0_2) this.extra;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerParam;
                    ((Integer) changedParam).getClass();
                    // As in case 0, a fixed constant (7 here) replaces the caller's flags.
                    int changed = androidx.compose.runtime.y_2.C(7);
                    com.evberio.shared.library.seti.component.SetiButtons.ContentButton(content, onAction, this.modifier, leftAction, rightAction, extraAction, this.enabled, extra, composer, changed);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    va.b_2 content = (va.b_2) this.content;
                    va.a_2 leftAction = (va.a_2) this.leftAction;
                    va.a_2 rightAction = (va.a_2) this.rightAction;
                    va.a_2 extraAction = (va.a_2) this.extraAction;
                    n0_2 extra = (n0_2) this.extra;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerParam;
                    ((Integer) changedParam).getClass();
                    int changed = androidx.compose.runtime.y_2.C(100663297);
                    com.evberio.shared.library.seti.component.SetiButtons.ShapeButton(onAction, this.modifier, content, leftAction, rightAction, extraAction, extra, this.enabled, composer, changed);
                    return Unit.INSTANCE;
                }
            // Case 3 casts leftAction and extra to va.b_2 and uses two enabled values:
            // content.isEnabled() decides whether the button is enabled, while this.enabled picks
            // its action and is passed into the button content.
            default:
                {
                    com.evberio.shared.library.trix.presentation.TrixToolbarItem content = (com.evberio.shared.library.trix.presentation.TrixToolbarItem) this.content;
                    va.b_2 leftAction = (va.b_2) this.leftAction;
                    va.a_2 rightAction = (va.a_2) this.rightAction;
                    va.a_2 extraAction = (va.a_2) this.extraAction;
                    va.b_2 extra = (va.b_2) this.extra;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerParam;
                    int changed = (Integer) changedParam;
                    // With changed = 2 the low two bits equal 2, so shouldRun is false and only Q
                    // is called; with 0, 1 or 3 the button is drawn. forceFlag is bit 0 of the
                    // same value.
                    boolean shouldRun = (changed & 3) != 2;
                    int forceFlag = changed & 1;
                    androidx.compose.runtime.r_2 composerImpl = (androidx.compose.runtime.r_2) composer;
                    if (composerImpl.N(forceFlag, shouldRun)) {
                        boolean itemEnabled = content.isEnabled();
                        boolean enabled = this.enabled;
                        // When enabled is true leftAction becomes the primary action, otherwise
                        // rightAction; rightAction is also passed as the following argument, so
                        // when enabled is false both parameters receive the same action.
                        va.a_2 action = enabled ? leftAction : rightAction;
                        j1.g_2 shape = j1.h_2.b(4);
                        // The content is wrapped by d under a fixed key and carries the item,
                        // this.enabled, extraAction and extra, not the item's own enabled flag.
                        androidx.compose.runtime.internal.a_2 buttonContent = y1.a_2.d(-1341754014,
                                new com.evberio.shared.library.trix.ui.TrixToolbarItemContent(content, enabled, extraAction, extra), composerImpl);
                        com.evberio.shared.library.seti.component.SetiButtons.ShapedContentButton(onAction, this.modifier, action, rightAction, null, null, shape, itemEnabled, buttonContent,
                                composerImpl, 100663296);
                    } else {
                        composerImpl.Q();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Builds case 1, which forwards to ContentButton.
     */
    public DevToolsComposeLambda2(androidx.compose.runtime.internal.a_2 content, oe.a_2 onAction, androidx.compose.ui.q_2 modifier, va.a_2 leftAction, va.a_2 rightAction, va.a_2 extraAction, boolean enabled, o0_2 extra, int changed) {
        this.caseId = 1;
        this.content = content;
        this.onAction = onAction;
        this.modifier = modifier;
        this.leftAction = leftAction;
        this.rightAction = rightAction;
        this.extraAction = extraAction;
        this.enabled = enabled;
        this.extra = extra;
    }

    /**
     * Builds case 0; the List goes into the leftAction slot and the oe.a_2 into rightAction.
     */
    public DevToolsComposeLambda2(da.g_2 content, List leftAction, boolean enabled, oe.a_2 onAction, oe.k_2 extraAction, oe.n_2 extra, oe.a_2 rightAction, androidx.compose.ui.q_2 modifier, int changed) {
        this.caseId = 0;
        this.content = content;
        this.leftAction = leftAction;
        this.enabled = enabled;
        this.onAction = onAction;
        this.extraAction = extraAction;
        this.extra = extra;
        this.rightAction = rightAction;
        this.modifier = modifier;
    }

    /**
     * Builds case 3, the only case that reads the incoming flags itself instead of forwarding a
     * fixed value.
     */
    public DevToolsComposeLambda2(com.evberio.shared.library.trix.presentation.TrixToolbarItem content, boolean enabled, va.b_2 leftAction, va.a_2 rightAction, oe.a_2 onAction, androidx.compose.ui.q_2 modifier, va.a_2 extraAction, va.b_2 extra) {
        this.caseId = 3;
        this.content = content;
        this.enabled = enabled;
        this.leftAction = leftAction;
        this.rightAction = rightAction;
        this.onAction = onAction;
        this.modifier = modifier;
        this.extraAction = extraAction;
        this.extra = extra;
    }
}
