package com.evberio.shared.library.seti.component;

import androidx.compose.runtime.a1_2;
import androidx.compose.ui.unit.LayoutDirection;

import com.evberio.shared.library.trix.presentation.TrixActionButton;
import com.evberio.shared.library.trix.presentation.TrixAttributeButton;
import com.evberio.shared.library.trix.presentation.TrixId;
import com.evberio.shared.library.trix.presentation.TrixItem;
import com.evberio.shared.library.trix.presentation.TrixLinkButton;
import com.evberio.shared.library.trix.ui.TrixToolbarComposableKt;

import functions.ActionFunction;
import functions.Producer;
import functions.SlotFunction;

import padding.FixedPadding;
import padding.PaddingSpec;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeChecker;
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext;
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContextContextualKt;

/**
 * A Producer whose invoke runs one of three bodies chosen by the kind given at construction. The
 * four Object slots are cast to different types in each body. Kind 0 builds padding, kind 1
 * dispatches a toolbar item click, and every other kind runs a subtype check. A slot holding the
 * wrong type for its kind fails with ClassCastException when invoke runs.
 */
public final class DispatchLambda implements Producer {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DispatchLambda(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Each kind selects one of the bodies sharing this class.
        switch (kind) {
            // Start or end padding is dropped to zero when a leading or trailing slot is present.
            // A leading slot with no trailing slot gives a start of 0 and an end from
            // paddingValues, while top and bottom are always kept.
            case 0: {
                PaddingSpec paddingValues = (PaddingSpec) first;
                LayoutDirection layoutDirection = (LayoutDirection) second;
                SlotFunction leadingSlot = (SlotFunction) third;
                SlotFunction trailingSlot = (SlotFunction) fourth;
                float startPadding = leadingSlot != null ? 0 : androidx.compose.foundation.layout.b_2.e(paddingValues, layoutDirection);
                float endPadding = trailingSlot != null ? 0 : androidx.compose.foundation.layout.b_2.d(paddingValues, layoutDirection);
                return new FixedPadding(startPadding, paddingValues.top(), endPadding, paddingValues.bottom());
            }
            // Attribute buttons go to the second action and action buttons to the third, each
            // wrapped in a TrixId of the item's id. Link buttons set the fourth value to TRUE.
            case 1: {
                TrixItem trixItem = (TrixItem) first;
                if (trixItem instanceof TrixAttributeButton) {
                    ((ActionFunction) second).invoke(new TrixId(((TrixAttributeButton) trixItem).id));
                } else if (trixItem instanceof TrixActionButton) {
                    ((ActionFunction) third).invoke(new TrixId(((TrixActionButton) trixItem).id));
                } else {
                    // Any item that is none of the three button types throws
                    // NoWhenBranchMatchedException instead of returning.
                    if (!(trixItem instanceof TrixLinkButton)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    float toolbarWidth = TrixToolbarComposableKt.ToolbarMaxWidth;
                    ((a1_2) fourth).setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
            // Reached for any kind other than 0 or 1, such as 2 or -1. The third marker is turned
            // into an argument list, checked against the fourth with isSubtypeForSameConstructor,
            // and the result is returned as a Boolean.
            default: {
                TypeCheckerState typeCheckerState = (TypeCheckerState) first;
                TypeSystemContext typeSystemContext = (TypeSystemContext) second;
                RigidTypeMarker rigidTypeMarker = (RigidTypeMarker) third;
                RigidTypeMarker rigidTypeMarker2 = (RigidTypeMarker) fourth;
                AbstractTypeChecker abstractTypeChecker = AbstractTypeChecker.INSTANCE;
                return Boolean.valueOf(abstractTypeChecker.isSubtypeForSameConstructor(typeCheckerState, typeSystemContext, TypeSystemContextContextualKt.asArgumentList(typeSystemContext, rigidTypeMarker), rigidTypeMarker2));
            }
        }
    }
}
