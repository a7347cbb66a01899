package com.evberio.shared.feature.devtools.ui;

import androidx.compose.runtime.f1_2;

import functions.BinaryFunction;
import functions.Producer;

import kotlin.Unit;

/**
 * Reads the current X and Y offsets and hands them to onOffsetChange as two Integers, X first.
 * Both classId branches do the same, so any classId gives the same result.
 */
public final class DragOffsetReporter implements Producer {
    public final int $r8$classId;
    public final BinaryFunction $onOffsetChange;
    public final f1_2 $offsetX$delegate;
    public final f1_2 $offsetY$delegate;

    public DragOffsetReporter(BinaryFunction onOffsetChange, f1_2 offsetX, f1_2 offsetY, int classId) {
        this.$r8$classId = classId;
        this.$onOffsetChange = onOffsetChange;
        this.$offsetX$delegate = offsetX;
        this.$offsetY$delegate = offsetY;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                {
                    // Values are read when invoked, not at construction, so the reported pair is
                    // the latest one.
                    Integer offsetX = this.$offsetX$delegate.h();
                    Integer offsetY = this.$offsetY$delegate.h();
                    this.$onOffsetChange.invoke(offsetX, offsetY);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Integer offsetX = this.$offsetX$delegate.h();
                    Integer offsetY = this.$offsetY$delegate.h();
                    this.$onOffsetChange.invoke(offsetX, offsetY);
                    return Unit.INSTANCE;
                }
        }
    }
}
