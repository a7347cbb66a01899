/*
 * Wraps a two-argument callback and two integer Compose states into a no-argument function: each
 * call reads the current X and Y values, passes them boxed to the callback, and returns Unit. Both
 * drag handlers in this package build one, with $r8$classId 1 in DragBoundsHandler and 0 in
 * DragPointerHandler.
 */
package com.evberio.shared.feature.devtools.ui;

import androidx.compose.runtime.MutableIntState;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DragOffsetReporter implements Function0 {
    public final int $r8$classId;
    public final Function2 $onOffsetChange;
    public final MutableIntState $offsetX$delegate;
    public final MutableIntState $offsetY$delegate;

    public DragOffsetReporter(Function2 onOffsetChange, MutableIntState offsetX, MutableIntState offsetY, int classId) {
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
                    // Values are read at call time rather than at construction, so the callback
                    // sees the latest offsets; states holding 12 and -40 produce
                    // onOffsetChange(12, -40).
                    Integer offsetX = this.$offsetX$delegate.getIntValue();
                    Integer offsetY = this.$offsetY$delegate.getIntValue();
                    this.$onOffsetChange.invoke(offsetX, offsetY);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Integer offsetX = this.$offsetX$delegate.getIntValue();
                    Integer offsetY = this.$offsetY$delegate.getIntValue();
                    this.$onOffsetChange.invoke(offsetX, offsetY);
                    return Unit.INSTANCE;
                }
        }
    }
}
