/*
 * Takes a newly received push token and starts device registration with it as a coroutine in
 * NotificationsHelper's scope, returning at once without waiting.
 */
package com.evberio.hey.library.origin.feature.notifications;

import kotlin.Unit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TokenRegistrationCallback implements Function1<Object, Object> {
    public final NotificationsHelper service;

    public TokenRegistrationCallback(NotificationsHelper notificationsHelper) {
        this.service = notificationsHelper;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a String; anything else throws ClassCastException before any work
        // starts.
        String str = (String) obj;
        NotificationsHelper notificationsService = this.service;
        // Register the device with the received token in the background
        BuildersKt.launch(notificationsService, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreateDeviceScope(notificationsService, str));
        return Unit.INSTANCE;
    }
}
