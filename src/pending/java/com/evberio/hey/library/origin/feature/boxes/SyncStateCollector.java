/*
 * Collects sync outcomes for a BoxViewModel. Kind 0 reacts only to failures, using the
 * SyncFailureReason carried in a SyncException to choose a glance status update, a network failure
 * report or a general failure report. Any other kind pushes a BoxResult of true to errors after
 * every success or failure. Both kinds return Unit without suspending.
 */
package com.evberio.hey.library.origin.feature.boxes;

import com.evberio.hey.library.origin.feature.boxes.sync.SyncException;
import com.evberio.hey.library.origin.feature.boxes.sync.SyncFailureReason;

import java.io.IOException;

import results.Failure;
import app.result2.Outcome;
import app.result2.Success;
import events.BoxResult;

public final class SyncStateCollector implements kotlinx.coroutines.flow.g_2 {

    public final int kind;
    public final BoxViewModel viewModel;

    public SyncStateCollector(BoxViewModel viewModel, int kind) { this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, coroutines.SuspendCallback $completion) {
        switch (this.kind) {
            case 0 -> { {
                Outcome outcome = (Outcome) value;
                if (outcome instanceof Failure) {
                    Failure result = (Failure) outcome;
                    BoxViewModel v = this.viewModel;
                    // Stays null when the error is not a SyncException, so such errors reach
                    // reportFailure with the original throwable.
                    SyncFailureReason reason = null;
                    Throwable error = result.getError();
                    SyncException e = error instanceof SyncException ? (SyncException) error : null;
                    if (e != null) {
                        reason = e.getReason();
                    }
                    if (reason == SyncFailureReason.GenericError) {
                        v.glanceStatus.i(new BoxResult(Boolean.TRUE));
                    } else if (reason == SyncFailureReason.NetworkError) {
                        // A new IOException is reported in place of the caught error, so that
                        // error's message and stack do not reach reportNetworkFailure.
                        v.reportNetworkFailure(new IOException());
                    } else {
                        v.reportFailure(result.getError());
                    }
                }
                return kotlin.Unit.INSTANCE;
            }}
            default -> { {
                Outcome outcome = (Outcome) value;
                if (outcome instanceof Success || outcome instanceof Failure) {
                    this.viewModel.errors.i(new BoxResult(Boolean.TRUE));
                }
                return kotlin.Unit.INSTANCE;
            }}
        }
    }
}
