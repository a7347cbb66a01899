package com.evberio.hey.library.origin.feature.notifications;

import kotlin.Unit;

import kotlinx.coroutines.y_2;

import functions.ActionFunction;

public final class TokenRegistrationCallback implements ActionFunction {
    public final NotificationsHelper service;

    public TokenRegistrationCallback(NotificationsHelper notificationsHelper) {
        this.service = notificationsHelper;
    }

    @Override
    public final Object invoke(Object obj) {
        // The token is passed on as given, with no null or empty check.
        String str = (String) obj;
        NotificationsHelper notificationsService = this.service;
        // Register the device with the received token in the background
        y_2.y(notificationsService, null, null, new NotificationsHelper$createDevice$1$1(notificationsService, str, null), 3);
        return Unit.INSTANCE;
    }
}
