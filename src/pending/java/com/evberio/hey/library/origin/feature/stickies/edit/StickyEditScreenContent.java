/*
 * Composes the sticky edit screen: kind 0 draws the body, and kind 1 calls
 * StickyEditComposables.editScreen with the same ID, view model and finish callback. The body
 * collects the view model's state and hands it, with four view-model callbacks, to the scaffold.
 * It then starts the sticky load keyed on the ID and reacts to the finished flag with the keyboard
 * controller and finish callback. Last, it adds a quit or delete confirmation when the state asks
 * for one. Each callback or effect block is rebuilt only when its inputs changed or nothing is
 * stored yet; otherwise the value returned by K is used.
 */
package com.evberio.hey.library.origin.feature.stickies.edit;

import androidx.compose.runtime.l_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.r2_2;
import androidx.compose.runtime.r_2;
import androidx.compose.runtime.u0_2;
import androidx.compose.runtime.y_2;
import androidx.compose.ui.platform.v1_2;
import androidx.compose.ui.platform.z0_2;

import com.evberio.hey.library.resources.R$string;

import functions.ActionFunction;
import functions.BiAction;
import functions.Producer;

import kotlin.Unit;

import app.log.ViewAction;

public final class StickyEditScreenContent implements BiAction {
    /**
     * Set by the constructor chosen: the one taking (long, view model, producer, int) gives 1, and
     * the one taking (view model, long, producer) gives 0.
     */
    public final int kind;
    public final long stickyId;
    public final StickyEditViewModel viewModel;
    public final Producer onFinished;

    public StickyEditScreenContent(long j, StickyEditViewModel stickyEditViewModel, Producer producer, int i) {
        this.kind = 1;
        this.stickyId = j;
        this.viewModel = stickyEditViewModel;
        this.onFinished = producer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 renders the screen body, any other kind recomposes the whole screen.
        switch (this.kind) {
            case 0:
                {
                    m_2 m_2Var = (m_2) obj;
                    int changedFlags = (Integer) obj2;
                    // Flags whose low two bits are 2 give N(0, false), and when N returns false, Q
                    // runs instead of the whole body below.
                    boolean hasChanges = (changedFlags & 3) != 2;
                    int forceBit = changedFlags & 1;
                    r_2 r_2Var = (r_2) m_2Var;
                    if (r_2Var.N(forceBit, hasChanges)) {
                        StickyEditViewModel stickyEditViewModel = this.viewModel;
                        // y_2.l turns the view model's state into a holder read with getValue; the
                        // value taken here is what the scaffold gets, while the checks further
                        // down read the holder again.
                        r2_2 viewState$delegate = y_2.l(stickyEditViewModel.state, r_2Var);
                        StickyEditViewState viewState = (StickyEditViewState) viewState$delegate.getValue();
                        boolean firstChanged = r_2Var.h(stickyEditViewModel);
                        Object firstCached = r_2Var.K();
                        u0_2 empty = l_2.a;
                        // A fresh callback is built and stored with h0 when h reports the view
                        // model as changed or K returns the l_2.a marker; otherwise what K
                        // returned is kept. The next three callbacks follow the same steps.
                        if (firstChanged || firstCached == empty) {
                            firstCached = new StickyEditScreenKt$StickyEditScreen$1$1$1(stickyEditViewModel);
                            r_2Var.h0(firstCached);
                        }
                        Producer firstCallback = (Producer) firstCached;
                        boolean secondChanged = r_2Var.h(stickyEditViewModel);
                        Object secondCached = r_2Var.K();
                        if (secondChanged || secondCached == empty) {
                            secondCached = new StickyEditScreenKt$StickyEditScreen$1$2$1(stickyEditViewModel);
                            r_2Var.h0(secondCached);
                        }
                        Producer secondCallback = (Producer) secondCached;
                        boolean thirdChanged = r_2Var.h(stickyEditViewModel);
                        Object thirdCached = r_2Var.K();
                        if (thirdChanged || thirdCached == empty) {
                            thirdCached = new StickyEditScreenKt$StickyEditScreen$1$3$1(stickyEditViewModel);
                            r_2Var.h0(thirdCached);
                        }
                        Producer thirdCallback = (Producer) thirdCached;
                        boolean fourthChanged = r_2Var.h(stickyEditViewModel);
                        Object fourthCached = r_2Var.K();
                        if (fourthChanged || fourthCached == empty) {
                            fourthCached = new StickyEditScreenKt$StickyEditScreen$1$4$1(stickyEditViewModel);
                            r_2Var.h0(fourthCached);
                        }
                        // The four callbacks go to the scaffold in this order, the fourth typed as
                        // ActionFunction rather than Producer.
                        StickyEditComposables.scaffold(viewState, firstCallback, secondCallback, thirdCallback, (ActionFunction) fourthCached, r_2Var, 0);
                        long j = this.stickyId;
                        Long firstParam = j;
                        // The single | runs both h and e every time, so both inputs are checked
                        // even when the first already reports a change; with || the ID check would
                        // be skipped.
                        boolean loadChanged = r_2Var.h(stickyEditViewModel) | r_2Var.e(j);
                        Object loadCached = r_2Var.K();
                        if (loadChanged || loadCached == empty) {
                            loadCached = new StickyEditScreenKt$StickyEditScreen$1$5$1(stickyEditViewModel, j, null);
                            r_2Var.h0(loadCached);
                        }
                        // The load block gets the view model and the sticky ID, and the ID is also
                        // the key passed to y_2.f.
                        y_2.f(r_2Var, firstParam, (BiAction) loadCached);
                        // Looked up from z0_2.p and handed to the finish block together with the
                        // finish callback and the state holder.
                        v1_2 keyboardController = (v1_2) r_2Var.j(z0_2.p);
                        Boolean firstParam2 = ((StickyEditViewState) viewState$delegate.getValue()).finished;
                        // The same non-short-circuit | means the state holder, the keyboard
                        // controller and the finish callback are all checked before the finish
                        // block is rebuilt.
                        boolean stateChanged = r_2Var.f(viewState$delegate) | r_2Var.f(keyboardController);
                        Producer producer = this.onFinished;
                        boolean finishChanged = stateChanged | r_2Var.f(producer);
                        Object finishCached = r_2Var.K();
                        if (finishChanged || finishCached == empty) {
                            finishCached = new StickyEditScreenKt$StickyEditScreen$1$6$1(keyboardController, producer, viewState$delegate, null);
                            r_2Var.h0(finishCached);
                        }
                        // Keyed on the finished flag read afresh from the holder, not on the value
                        // taken before the scaffold call.
                        y_2.f(r_2Var, firstParam2, (BiAction) finishCached);
                        // The quit and delete checks are independent, so with both flags true both
                        // dialogs are composed, quit first.
                        if (((StickyEditViewState) viewState$delegate.getValue()).showQuitDialog) {
                            // Both the shown and the hidden paths call W with their own constant
                            // and end with p(false), a pairing that each path keeps.
                            r_2Var.W(1991212582);
                            String title = ViewAction.stringResource(r_2Var, R$string.stickies_quit_dialog_title);
                            String message = ViewAction.stringResource(r_2Var, R$string.stickies_quit_dialog_message);
                            String confirmLabel = ViewAction.stringResource(r_2Var, R$string.stickies_quit_dialog_discard);
                            // The discard and cancel callbacks are cached with the same steps as
                            // the scaffold callbacks.
                            boolean confirmChanged = r_2Var.h(stickyEditViewModel);
                            Object confirmCached = r_2Var.K();
                            if (confirmChanged || confirmCached == empty) {
                                confirmCached = new StickyEditScreenKt$StickyEditScreen$1$7$1(stickyEditViewModel);
                                r_2Var.h0(confirmCached);
                            }
                            Producer onConfirm = (Producer) confirmCached;
                            String cancelLabel = ViewAction.stringResource(r_2Var, R$string.stickies_quit_dialog_cancel);
                            boolean cancelChanged = r_2Var.h(stickyEditViewModel);
                            Object cancelCached = r_2Var.K();
                            if (cancelChanged || cancelCached == empty) {
                                cancelCached = new StickyEditScreenKt$StickyEditScreen$1$8$1(stickyEditViewModel);
                                r_2Var.h0(cancelCached);
                            }
                            // The quit dialog goes through stickyTopBar with the title, message,
                            // discard label and cancel label from resources.
                            StickyEditComposables.stickyTopBar(title, message, confirmLabel, onConfirm, cancelLabel, (Producer) cancelCached, r_2Var, 0);
                            r_2Var.p(false);
                        } else {
                            r_2Var.W(1991740171);
                            r_2Var.p(false);
                        }
                        if (((StickyEditViewState) viewState$delegate.getValue()).showDeleteDialog) {
                            // The delete dialog takes the same path with its own strings and with
                            // the $9$1 and $10$1 callbacks.
                            r_2Var.W(1991801179);
                            String title = ViewAction.stringResource(r_2Var, R$string.stickies_delete_dialog_title);
                            String message = ViewAction.stringResource(r_2Var, R$string.stickies_delete_dialog_message);
                            String confirmLabel = ViewAction.stringResource(r_2Var, R$string.stickies_delete_dialog_delete);
                            boolean confirmChanged = r_2Var.h(stickyEditViewModel);
                            Object confirmCached = r_2Var.K();
                            if (confirmChanged || confirmCached == empty) {
                                confirmCached = new StickyEditScreenKt$StickyEditScreen$1$9$1(stickyEditViewModel);
                                r_2Var.h0(confirmCached);
                            }
                            Producer onConfirm = (Producer) confirmCached;
                            String cancelLabel = ViewAction.stringResource(r_2Var, R$string.stickies_delete_dialog_cancel);
                            boolean cancelChanged = r_2Var.h(stickyEditViewModel);
                            Object cancelCached = r_2Var.K();
                            if (cancelChanged || cancelCached == empty) {
                                cancelCached = new StickyEditScreenKt$StickyEditScreen$1$10$1(stickyEditViewModel);
                                r_2Var.h0(cancelCached);
                            }
                            StickyEditComposables.stickyTopBar(title, message, confirmLabel, onConfirm, cancelLabel, (Producer) cancelCached, r_2Var, 0);
                            r_2Var.p(false);
                        } else {
                            r_2Var.W(1992339339);
                            r_2Var.p(false);
                        }
                    } else {
                        r_2Var.Q();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    m_2 m_2Var = (m_2) obj;
                    ((Integer) obj2).getClass();
                    // The incoming flags are only cast, and editScreen gets y_2.C(1) as its flags.
                    int updatedFlags = y_2.C(1);
                    StickyEditComposables.editScreen(this.stickyId, this.viewModel, this.onFinished, m_2Var, updatedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * The view model comes first and the ID second; this order selects kind 0, while the ID-first
     * constructor selects kind 1.
     */
    public StickyEditScreenContent(StickyEditViewModel stickyEditViewModel, long j, Producer producer) {
        this.kind = 0;
        this.viewModel = stickyEditViewModel;
        this.stickyId = j;
        this.onFinished = producer;
    }
}
