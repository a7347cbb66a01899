/*
 * Composable callback for the date picker that captures the UI state, the locale, and the
 * date-changed and dismiss callbacks. When invoked with a composer and a change mask, it calls
 * PickerComposablesKt.DatePickerContent. The constructor used fixes the mode: the four-argument
 * one sets 0 and the five-argument one sets 1.
 */
package com.evberio.heyshared.library.bridgecomponents.pickers;

import androidx.compose.runtime.r_2;
import androidx.compose.runtime.y_2;

import kotlin.Unit;

public final class DatePickerContentLambda implements oe.n_2 {
    // 0: runs the content in its own restart group, 1: recomposes it with forced update flags
    public final int mode;
    public final DatePickerUiState $state;
    public final r1.b_2 $locale;
    public final oe.a_2 $onDateChanged;
    public final oe.k_2 $onDismiss;

    public DatePickerContentLambda(DatePickerUiState datePickerUiState, r1.b_2 locale, oe.a_2 onDateChanged, oe.k_2 onDismiss) {
        this.mode = 0;
        this.$state = datePickerUiState;
        this.$locale = locale;
        this.$onDateChanged = onDateChanged;
        this.$onDismiss = onDismiss;
    }

    @Override // oe.n_2
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                {
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) obj;
                    int changed = (Integer) obj2;
                    // Only the two low bits of the mask are used. parametersChanged is false just
                    // when they equal 2: changed = 2 gives false with skipFlag 0, while changed =
                    // 3 gives true with skipFlag 1.
                    boolean parametersChanged = (changed & 3) != 2;
                    int skipFlag = changed & 1;
                    r_2 composerImpl = (r_2) composer;
                    if (composerImpl.N(skipFlag, parametersChanged)) {
                        // Here the content gets a change mask of 0. When N returns false, only Q
                        // is called instead.
                        PickerComposablesKt.DatePickerContent(this.$state, this.$locale, this.$onDateChanged, this.$onDismiss, composerImpl, 0);
                    } else {
                        composerImpl.Q();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) obj;
                    // This branch ignores the incoming obj2 and passes y_2.C(1) as the change
                    // mask.
                    int changed = y_2.C(1);
                    PickerComposablesKt.DatePickerContent(this.$state, this.$locale, this.$onDateChanged, this.$onDismiss, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }

    public DatePickerContentLambda(DatePickerUiState datePickerUiState, r1.b_2 locale, oe.a_2 onDateChanged, oe.k_2 onDismiss, int flags) {
        this.mode = 1;
        this.$state = datePickerUiState;
        this.$locale = locale;
        this.$onDateChanged = onDateChanged;
        this.$onDismiss = onDismiss;
    }
}
