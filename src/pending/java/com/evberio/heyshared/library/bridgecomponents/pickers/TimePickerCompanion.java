/*
 * Companion whose serializer method returns TimePickerStateSerializer.INSTANCE for the time picker
 * state.
 */
package com.evberio.heyshared.library.bridgecomponents.pickers;

public final class TimePickerCompanion {
    public final yg.a_2 serializer() {
        return TimePickerStateSerializer.INSTANCE;
    }
}
