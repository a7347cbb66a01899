package com.evberio.hey.library.origin.feature.boxes;

import app.model.Box;

/**
 * Deferred call into the view model for a single box; both kinds do the same work.
 */
public final class ViewModelInvoker implements kotlin.jvm.functions.Function0 {

    public final int kind;
    public final BoxViewModel viewModel;
    public final Box item;

    public ViewModelInvoker(BoxViewModel viewModel, Box item, int kind) { this.kind = kind;
        this.viewModel = viewModel;
        this.item = item;
    }

    /**
     * Every kind calls markAllSeen on the same stored item and returns Unit, so invoking it again
     * repeats the call for that box.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0 -> {
                this.viewModel.markAllSeen(this.item);
                return kotlin.Unit.INSTANCE;
            }
            default -> {
                this.viewModel.markAllSeen(this.item);
                return kotlin.Unit.INSTANCE;
            }
        }}
}
