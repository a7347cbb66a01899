/*
 * Handles the outcome of a Firebase token request: a cancel logs a warning and a success forwards
 * the token to the owner.
 */
package com.evberio.hey.library.origin.feature.notifications;

import com.evberio.shared.library.logging.infrastructure.ClogLevel;
import com.evberio.shared.library.logging.infrastructure.ClogLogger;
import com.evberio.shared.library.logging.infrastructure.Logger;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnSuccessListener;


public final class FirebaseTokenListener implements OnSuccessListener, OnCanceledListener {
  /**
   * Cast differently per callback: onCanceled needs a NotificationsHelper and onSuccess a
   * TokenRegistrationCallback. An instance only works for the callback matching its owner's type;
   * the other throws ClassCastException.
   */
  public final Object owner;

  public FirebaseTokenListener(Object obj) {
    this.owner = obj;
  }

  @Override
  public void onCanceled() {
    NotificationsHelper notificationsService = (NotificationsHelper) this.owner;
    ClogLevel logLevel = ClogLevel.W;
    Logger logger = ClogLogger.logger;
    if (logger.isLogcatEnabled()) {
      String logTag = notificationsService.getClass().getSimpleName();
      logger.logLocally(logLevel, logTag, "Unable to get Firebase token and register device", null);
    }
  }

  @Override
  public void onSuccess(Object obj) {
    ((TokenRegistrationCallback) this.owner).invoke(obj);
  }
}
