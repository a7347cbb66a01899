/*
 * Composable content for the web screen's top bar, chosen by kind. Kind 0 reads the Trix
 * presenter's current UI state and takes background and button tint colours from a colour set
 * looked up in the composer. It then builds six callbacks bound to the presenter and passes them
 * all to TrixToolbarComposable. Any other kind creates a fresh kind-0 instance for the same
 * fragment and hands it to t9.f_2.a, so the toolbar itself is always drawn by the kind-0 branch.
 */
package com.evberio.hey.library.origin.feature.web;

import androidx.compose.runtime.c0_2;
import androidx.compose.runtime.r_2;
import androidx.compose.runtime.u0_2;

import com.evberio.shared.library.trix.presentation.TrixUiState;
import com.evberio.shared.library.trix.presentation.TrixViewModel;
import com.evberio.shared.library.trix.ui.TrixToolbarComposableKt;

import kotlin.Unit;

import oe.n_2;

public final class WebTopBarContent implements n_2 {

    // 0 draws the Trix toolbar, any other value wraps it in the app theme
    public final int kind;

    /**
     * Source of the Trix presenter. getTrixPresenter is called again for the state and for each
     * callback, so every read sees whatever presenter the fragment returns at that moment.
     */
    public final WebFragment fragment;

    public WebTopBarContent(WebFragment webFragment, int i) {
        this.kind = i;
        this.fragment = webFragment;
    }

    @Override
    public final Object invoke(Object object, Object object3) {
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) object;
                int changed = (Integer) object3;
                r_2 composerImpl = (r_2) composer;
                // Worked values: changed 2 passes N the arguments 0 and false, while changed 3
                // passes 1 and true; when N returns false, Q runs and no toolbar is drawn.
                if (composerImpl.N(changed & 1, (changed & 3) != 2)) {
                    WebFragment fragment = this.fragment;
                    // Only the current value is passed on, so TrixToolbarComposable receives a
                    // TrixUiState rather than the presenter's uiState holder.
                    TrixUiState uiState = (TrixUiState) androidx.lifecycle.compose.a_2.a(fragment.getTrixPresenter().uiState, composerImpl).getValue();
                    c0_2 localColors = t9.f_2.a;
                    long background = ((t9.b_2) composerImpl.j(localColors)).H;
                    va.b_2 backgroundColor = new va.b_2(background);
                    long buttonTint = ((t9.b_2) composerImpl.j(localColors)).I;
                    va.b_2 buttonTintColor = new va.b_2(buttonTint);
                    TrixViewModel presenter = fragment.getTrixPresenter();
                    // Each callback is rebuilt and stored with h0 only when h(presenter) is true
                    // or K() returns the l_2.a marker; otherwise the value from K is reused.
                    boolean presenterChanged = composerImpl.h(presenter);
                    Object remembered = composerImpl.K();
                    u0_2 empty = androidx.compose.runtime.l_2.a;
                    if (presenterChanged || remembered == empty) {
                        remembered = new WebFragment$initTrixToolbar$1$1$1$1(presenter);
                        composerImpl.h0(remembered);
                    }
                    ve.g_2 firstCallback = (ve.g_2) remembered;
                    // The same lookup, check and store steps repeat for every remaining callback,
                    // each one fetching the presenter again instead of reusing an earlier one.
                    TrixViewModel presenter1 = fragment.getTrixPresenter();
                    boolean presenterChanged1 = composerImpl.h(presenter1);
                    Object remembered1 = composerImpl.K();
                    if (presenterChanged1 || remembered1 == empty) {
                        remembered1 = new WebFragment$initTrixToolbar$1$1$2$1(presenter1);
                        composerImpl.h0(remembered1);
                    }
                    ve.g_2 secondCallback = (ve.g_2) remembered1;
                    TrixViewModel presenter2 = fragment.getTrixPresenter();
                    boolean presenterChanged2 = composerImpl.h(presenter2);
                    Object remembered2 = composerImpl.K();
                    if (presenterChanged2 || remembered2 == empty) {
                        remembered2 = new WebFragment$initTrixToolbar$1$1$3$1(presenter2);
                        composerImpl.h0(remembered2);
                    }
                    ve.g_2 thirdCallback = (ve.g_2) remembered2;
                    TrixViewModel presenter3 = fragment.getTrixPresenter();
                    boolean presenterChanged3 = composerImpl.h(presenter3);
                    Object remembered3 = composerImpl.K();
                    if (presenterChanged3 || remembered3 == empty) {
                        remembered3 = new WebFragment$initTrixToolbar$1$1$4$1(presenter3);
                        composerImpl.h0(remembered3);
                    }
                    ve.g_2 fourthCallback = (ve.g_2) remembered3;
                    TrixViewModel presenter4 = fragment.getTrixPresenter();
                    boolean presenterChanged4 = composerImpl.h(presenter4);
                    Object remembered4 = composerImpl.K();
                    if (presenterChanged4 || remembered4 == empty) {
                        remembered4 = new WebFragment$initTrixToolbar$1$1$5$1(presenter4);
                        composerImpl.h0(remembered4);
                    }
                    ve.g_2 firstAction = (ve.g_2) remembered4;
                    TrixViewModel presenter5 = fragment.getTrixPresenter();
                    boolean presenterChanged5 = composerImpl.h(presenter5);
                    Object remembered5 = composerImpl.K();
                    if (presenterChanged5 || remembered5 == empty) {
                        remembered5 = new WebFragment$initTrixToolbar$1$1$6$1(presenter5);
                        composerImpl.h0(remembered5);
                    }
                    ve.g_2 secondAction = (ve.g_2) remembered5;
                    // The first four callbacks are cast to one-argument functions and the last two
                    // to no-argument actions. The three nulls and the trailing 0 fill
                    // TrixToolbarComposable's remaining parameters.
                    TrixToolbarComposableKt.TrixToolbarComposable(uiState, null, null, buttonTintColor, null, backgroundColor, (oe.k_2) firstCallback,
                            (oe.k_2) secondCallback, (oe.k_2) thirdCallback, (oe.k_2) fourthCallback, (oe.a_2) firstAction, (oe.a_2) secondAction, composerImpl, 0);
                } else {
                    composerImpl.Q();
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) object;
                int changed = (Integer) object3;
                r_2 composerImpl = (r_2) composer;
                if (composerImpl.N(changed & 1, (changed & 3) != 2)) {
                    // A new kind-0 instance is built on every run of this branch, wrapped by
                    // y1.a_2.d together with the composer, and passed as the third argument to
                    // t9.f_2.a.
                    t9.f_2.a(null, null, y1.a_2.d(1482319486, new WebTopBarContent(this.fragment, 0), composerImpl), composerImpl, 384, 3);
                } else {
                    composerImpl.Q();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
