/*
 * Click handler for a send-later bottom sheet that closes the dialog and replies to a
 * SendLaterComponent with the SendLater event and a JSON-encoded ActionMessageData. Mode 0 sends
 * the action "send", and any other mode sends "unschedule". The JSON comes from the converter in
 * Strada's global config, so that config must be set before a click reaches this handler.
 */
package com.evberio.hey.library.origin.feature.bridge;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import dev.fenlario.strada.BridgeComponent;
import dev.fenlario.strada.KotlinXJsonConverter;
import dev.fenlario.strada.Strada;
import dev.fenlario.strada.StradaJsonConverter;
import dev.fenlario.strada.StradaJsonTypeConverter;

public final class SendLaterClickListener2 implements View.OnClickListener {

    /**
     * Fixed at construction; it only selects which action string is sent.
     */
    public final int mode;
    public final BottomSheetDialog dialog;
    public final SendLaterComponent component;

    public SendLaterClickListener2(
            BottomSheetDialog dialog,
            SendLaterComponent component,
            int mode
    ) {
        super();
        this.mode = mode;
        this.dialog = dialog;
        this.component = component;
    }

    @Override public final void onClick(View view) {
        int mode = this.mode;
        BridgeComponent component = this.component;
        BottomSheetDialog dialog = this.dialog;
        switch (mode) {
            case 0: {
                // The dialog is dismissed before encoding, so a converter error is thrown with the
                // sheet already closed.
                dialog.dismiss();
                String event = SendLaterComponent.Event.SendLater.getValue();
                ActionMessageData message = new ActionMessageData("send");
                StradaJsonConverter jsonConverter = Strada.INSTANCE.getConfig().getJsonConverter();
                // With no converter configured, this throws IllegalArgumentException and no reply
                // is sent.
                if (jsonConverter == null) {
                    throw new IllegalArgumentException("A Strada.config.jsonConverter must be set to encode or decode json");
                }
                String json;
                // The KotlinX converter encodes with its own Json instance and the serializer from
                // ActionMessageData.Companion.
                if (jsonConverter instanceof KotlinXJsonConverter) {
                    kotlinx.serialization.json.Json kotlinJson = ((KotlinXJsonConverter) jsonConverter).getJson();
                    json = kotlinJson.encodeToString(ActionMessageData.Companion.serializer(), message);
                } else {
                    // Any other converter must be a StradaJsonTypeConverter, which takes a class
                    // token. Otherwise an IllegalStateException is thrown and no reply is sent.
                    if (!(jsonConverter instanceof StradaJsonTypeConverter)) {
                        throw new IllegalStateException("The configured json converter must implement a StradaJsonTypeConverter or use the provided KotlinXJsonConverter.");
                    }
                    json = ((StradaJsonTypeConverter) jsonConverter).toJson(message, ActionMessageData.class);
                }
                // Both actions reply under the same SendLater event name; only the JSON body tells
                // them apart.
                component.replyTo(event, json);
                break;
            }
            // Same steps as case 0, differing only in the "unschedule" action.
            default: {
                dialog.dismiss();
                String event = SendLaterComponent.Event.SendLater.getValue();
                ActionMessageData message = new ActionMessageData("unschedule");
                StradaJsonConverter jsonConverter = Strada.INSTANCE.getConfig().getJsonConverter();
                if (jsonConverter == null) {
                    throw new IllegalArgumentException("A Strada.config.jsonConverter must be set to encode or decode json");
                }
                String json;
                if (jsonConverter instanceof KotlinXJsonConverter) {
                    kotlinx.serialization.json.Json kotlinJson = ((KotlinXJsonConverter) jsonConverter).getJson();
                    json = kotlinJson.encodeToString(ActionMessageData.Companion.serializer(), message);
                } else {
                    if (!(jsonConverter instanceof StradaJsonTypeConverter)) {
                        throw new IllegalStateException("The configured json converter must implement a StradaJsonTypeConverter or use the provided KotlinXJsonConverter.");
                    }
                    json = ((StradaJsonTypeConverter) jsonConverter).toJson(message, ActionMessageData.class);
                }
                component.replyTo(event, json);
            }
        }
    }

}
