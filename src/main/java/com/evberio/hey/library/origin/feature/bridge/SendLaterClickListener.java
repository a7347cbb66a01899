/*
 * Handles the confirm click of a send-later bottom sheet. It turns the chosen date and time into
 * indices within their option lists and closes the sheet. It then encodes a "schedule" message
 * carrying both indices as JSON through Strada's configured converter, and replies with it to the
 * owning component's SendLater event.
 */
package com.evberio.hey.library.origin.feature.bridge;

import android.view.View;

import com.evberio.hey.library.resources.databinding.SendLaterDialogBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import dev.fenlario.strada.KotlinXJsonConverter;
import dev.fenlario.strada.Strada;
import dev.fenlario.strada.StradaJsonConverter;
import dev.fenlario.strada.StradaJsonTypeConverter;

import java.util.List;

import kotlinx.serialization.json.Json;

public final class SendLaterClickListener implements View.OnClickListener {
    public final SendLaterComponent bridge;
    public final SendLaterDialogBinding binding;
    public final List firstOptions;
    public final BottomSheetDialog dialog;
    public final List secondOptions;

    /**
     * list becomes firstOptions, which is matched against the date field, and list2 becomes
     * secondOptions, which is matched against the time field. Swapping the two would pair each
     * field with the wrong options.
     */
    public SendLaterClickListener(SendLaterComponent bridge, SendLaterDialogBinding binding, List list, List list2, BottomSheetDialog bottomSheetDialog) {
        this.bridge = bridge;
        this.binding = binding;
        this.firstOptions = list;
        this.secondOptions = list2;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        SendLaterDialogBinding binding = this.binding;

        int firstSelectedIndex = bridge.indexOfSelectedItem((MaterialAutoCompleteTextView) binding.date, this.firstOptions);
        int secondSelectedIndex = bridge.indexOfSelectedItem((MaterialAutoCompleteTextView) binding.time, this.secondOptions);

        BottomSheetDialog dialog = this.dialog;
        // The sheet is dismissed before encoding. If no usable converter is configured, the
        // exception is thrown after the sheet has already closed, and no reply is sent.
        dialog.dismiss();

        String replyId = SendLaterComponent.Event.SendLater.getValue();
        ScheduleActionMessageData messageData = new ScheduleActionMessageData("schedule", firstSelectedIndex, secondSelectedIndex);

        StradaJsonConverter jsonConverter = Strada.INSTANCE.getConfig().getJsonConverter();
        if (jsonConverter == null) {
            throw new IllegalArgumentException("A Strada.config.jsonConverter must be set to encode or decode json");
        }
        String data;
        // A KotlinXJsonConverter encodes with its own Json and the generated serializer. Any other
        // converter must be a StradaJsonTypeConverter, which is given the class instead.
        if (jsonConverter instanceof KotlinXJsonConverter) {
            Json json = ((KotlinXJsonConverter) jsonConverter).getJson();
            data = json.encodeToString(ScheduleActionMessageData.Companion.serializer(), messageData);
        } else {
            if (!(jsonConverter instanceof StradaJsonTypeConverter)) {
                throw new IllegalStateException("The configured json converter must implement a StradaJsonTypeConverter or use the provided KotlinXJsonConverter.");
            }
            data = ((StradaJsonTypeConverter) jsonConverter).toJson(messageData, ScheduleActionMessageData.class);
        }

        SendLaterComponent component = this.bridge;
        component.replyTo(replyId, data);
    }
}
