/*
 * Composable callback for the time picker that captures the UI state, the time-changed and dismiss
 * callbacks, and a modifier. When invoked with a composer, it calls
 * PickerComposablesKt.TimePickerContent for mode 0 or TimePickerPanel for any other mode.
 */
package com.evberio.heyshared.library.bridgecomponents.pickers;

import androidx.compose.runtime.y_2;
import androidx.compose.ui.q_2;

import kotlin.Unit;

public final class PickerContentLambda implements oe.n_2 {
    // selects which time picker composable is recomposed
    public final int mode;
    public final oe.k_2 $onDismiss;
    public final oe.a_2 $onTimeChanged;
    public final q_2 $modifier;
    public final TimePickerUiState $state;

    /**
     * The caller sets the mode, so the same captured values can drive either composable.
     */
    public PickerContentLambda(TimePickerUiState timePickerUiState, oe.a_2 onTimeChanged, oe.k_2 onDismiss, q_2 modifier, int flags, int mode) {
        this.mode = mode;
        this.$state = timePickerUiState;
        this.$onTimeChanged = onTimeChanged;
        this.$onDismiss = onDismiss;
        this.$modifier = modifier;
    }

    @Override // oe.n_2
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                {
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) obj;
                    // Both branches discard obj2 and pass y_2.C(1) as the change mask, so the two
                    // modes differ only in which composable is called.
                    int changed = y_2.C(1);
                    PickerComposablesKt.TimePickerContent(this.$state, this.$onTimeChanged, this.$onDismiss, this.$modifier, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) obj;
                    int changed = y_2.C(1);
                    PickerComposablesKt.TimePickerPanel(this.$state, this.$onTimeChanged, this.$onDismiss, this.$modifier, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
