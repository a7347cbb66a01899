/*
 * Click listener for one button of a custom dialog. On click it encodes the button's index as
 * SelectionMessageData JSON using the converter configured globally in Strada. It then replies to
 * the dialog component with the Display event and that message, and dismisses the dialog.
 */
package com.evberio.heyshared.library.bridgecomponents.components;

import android.view.View;

import dev.fenlario.strada.KotlinXJsonConverter;
import dev.fenlario.strada.Strada;
import dev.fenlario.strada.StradaJsonConverter;
import dev.fenlario.strada.StradaJsonTypeConverter;

import androidx.appcompat.app.AlertDialog;

import app.bridge.dialog.DialogButton;
import app.bridge.dialog.SelectionMessageData;
import app.bridge.dialog.SelectionMessageSerializer;

import kotlinx.serialization.json.Json;

public final class CustomDialogClickListener implements View.OnClickListener {
    public final CustomDialogComponent dialogComponent;
    public final DialogButton dialogEvent;
    public final AlertDialog dialog;

    public CustomDialogClickListener(CustomDialogComponent dialogComponent, DialogButton dialogEvent, AlertDialog dialog) {
        this.dialogComponent = dialogComponent;
        this.dialogEvent = dialogEvent;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        String event = CustomDialogComponent.Event.Display.getValue();
        SelectionMessageData payload = new SelectionMessageData(this.dialogEvent.getIndex());
        StradaJsonConverter jsonConverter = Strada.INSTANCE.getConfig().getJsonConverter();
        // Fails with IllegalArgumentException when no converter is configured, before any reply is
        // sent or the dialog closes.
        if (jsonConverter == null) {
            throw new IllegalArgumentException("A Strada.config.jsonConverter must be set to encode or decode json");
        }
        String message;
        // KotlinXJsonConverter encodes through its own Json with the explicit
        // SelectionMessageSerializer. Any other converter must be a StradaJsonTypeConverter, which
        // encodes by class; anything else throws IllegalStateException.
        if (jsonConverter instanceof KotlinXJsonConverter) {
            Json json = ((KotlinXJsonConverter) jsonConverter).getJson();
            message = json.encodeToString(SelectionMessageSerializer.INSTANCE, payload);
        } else {
            if (!(jsonConverter instanceof StradaJsonTypeConverter)) {
                throw new IllegalStateException("The configured json converter must implement a StradaJsonTypeConverter or use the provided KotlinXJsonConverter.");
            }
            message = ((StradaJsonTypeConverter) jsonConverter).toJson(payload, SelectionMessageData.class);
        }
        // The reply is sent before dismiss, so if replyTo throws, the dialog stays open.
        this.dialogComponent.replyTo(event, message);
        this.dialog.dismiss();
    }
}
