/*
 * A deferred call into SetAsideViewModel that captures a box, box id and item list at construction
 * and runs the chosen group operation each time invoke is called.
 */
package com.evberio.hey.library.origin.feature.boxes.aside;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import app.model.Box;

// Invoke SetAsideViewModel functions; kind selects which one.
public final class SetAsideInvoker implements Function0 {

    public final int kind;
    public final SetAsideViewModel viewModel;
    public final Box box;
    public final long boxId;
    public final List items;

    public SetAsideInvoker(SetAsideViewModel viewModel, Box box, long boxId, List items, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.box = box;
        this.boxId = boxId;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 both call addToGroup with the same arguments; any other value, for example
        // 2 or -1, calls removeFromGroup. Each branch returns Unit because Function0 must yield a
        // result.
        switch (kind) {
            case 0:
                viewModel.addToGroup(box, boxId, items);
                return Unit.INSTANCE;
            case 1:
                viewModel.addToGroup(box, boxId, items);
                return Unit.INSTANCE;
            default:
                viewModel.removeFromGroup(box, boxId, items);
                return Unit.INSTANCE;
        }
    }
}
