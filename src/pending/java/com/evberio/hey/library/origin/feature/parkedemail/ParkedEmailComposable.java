/*
 * Fits four different composable calls into one two-argument slot. The generic fields are cast
 * back to the argument types of the chosen call when it is invoked. The composer arrives as the
 * first argument, the second is only unboxed, and every call ends with y_2.C(1). The
 * StickyEditViewState constructor always sets kind 1. The other constructor takes kind from its
 * caller, who must supply objects that match that case's casts, or invoke throws
 * ClassCastException.
 */
package com.evberio.hey.library.origin.feature.parkedemail;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.y_2;
import androidx.compose.ui.q_2;

import com.evberio.heyshared.library.bridgecomponents.pickers.DatePickerUiState;
import com.evberio.heyshared.library.bridgecomponents.pickers.PickerComposablesKt;
import com.evberio.shared.feature.devtools.ui.DevToolsComposablesKt;
import com.evberio.hey.library.origin.feature.stickies.edit.StickyEditComposables;
import com.evberio.hey.library.origin.feature.stickies.edit.StickyEditViewState;

import core.BaseFunction;
import datepicker.DatePickerConfig;
import devtools.DevModeOptions;
import devtools.DevModeState;

import kotlin.Unit;

import functions.ActionFunction;
import functions.ComposableSlot;
import functions.Producer;

public final class ParkedEmailComposable implements ComposableSlot {
    public final int kind;

    public final Object first;
    public final Object second;
    public final Producer callback;
    public final BaseFunction function;
    public final Object third;

    /**
     * Stores producer2 in function and producer3 in second, and the kind 1 case reads them back in
     * that same order, so StickyEditContent gets the producers in the order they were passed here.
     */
    public ParkedEmailComposable(StickyEditViewState stickyEditViewState, Producer producer, Producer producer2, Producer producer3, ActionFunction actionFunction, int unused) {
        this.kind = 1;
        this.first = stickyEditViewState;
        this.callback = producer;
        this.function = producer2;
        this.second = producer3;
        this.third = actionFunction;
    }

    @Override // functions.ComposableSlot
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 draws the parked email dock, 1 the sticky edit content, 2 the date picker sheet,
        // and any other value the dev mode dialog.
        switch (this.kind) {
            case 0:
                String str = (String) this.first;
                String str2 = (String) this.second;
                Producer producer = (Producer) this.function;
                q_2 modifier = (q_2) this.third;
                m_2 composer = (m_2) obj;
                ((Integer) obj2).intValue();
                ParkedEmailComposables.ParkedEmailDock(str, str2, this.callback, producer, modifier, composer, y_2.C(1));
                return Unit.INSTANCE;
            case 1:
                StickyEditViewState stickyEditViewState = (StickyEditViewState) this.first;
                Producer producer2 = (Producer) this.function;
                // Here second holds a Producer rather than data, because the sticky edit
                // constructor put producer3 there.
                Producer producer3 = (Producer) this.second;
                ActionFunction actionFunction = (ActionFunction) this.third;
                m_2 composer2 = (m_2) obj;
                ((Integer) obj2).intValue();
                StickyEditComposables.StickyEditContent(stickyEditViewState, this.callback, producer2, producer3, actionFunction, composer2, y_2.C(1));
                return Unit.INSTANCE;
            case 2:
                DatePickerUiState datePickerUiState = (DatePickerUiState) this.first;
                DatePickerConfig datePickerConfig = (DatePickerConfig) this.second;
                // For kind 2, function must hold an ActionFunction and not a Producer, so callers
                // of the general constructor have to pass that type in its BaseFunction slot.
                ActionFunction actionFunction2 = (ActionFunction) this.function;
                q_2 modifier2 = (q_2) this.third;
                m_2 composer3 = (m_2) obj;
                ((Integer) obj2).intValue();
                PickerComposablesKt.DatePickerSheet(datePickerUiState, datePickerConfig, this.callback, actionFunction2, modifier2, composer3, y_2.C(1));
                return Unit.INSTANCE;
            default:
                DevModeState devModeState = (DevModeState) this.first;
                DevModeOptions devModeOptions = (DevModeOptions) this.second;
                Producer producer4 = (Producer) this.function;
                q_2 modifier3 = (q_2) this.third;
                m_2 composer4 = (m_2) obj;
                ((Integer) obj2).intValue();
                DevToolsComposablesKt.DevModeDialog(devModeState, devModeOptions, this.callback, producer4, modifier3, composer4, y_2.C(1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Used for kinds 0, 2 and above. third always holds the modifier here, and first and second
     * must be of the types the chosen case casts them to, for example two Strings for kind 0.
     */
    public ParkedEmailComposable(Object obj, Object obj2, Producer producer, BaseFunction function, q_2 modifier, int unused, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.callback = producer;
        this.function = function;
        this.third = modifier;
    }
}
