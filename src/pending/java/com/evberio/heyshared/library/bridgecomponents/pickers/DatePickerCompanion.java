/*
 * Companion whose serializer method returns DatePickerStateSerializer.INSTANCE for the date picker
 * state.
 */
package com.evberio.heyshared.library.bridgecomponents.pickers;

public final class DatePickerCompanion {
    public final yg.a_2 serializer() {
        return DatePickerStateSerializer.INSTANCE;
    }
}
