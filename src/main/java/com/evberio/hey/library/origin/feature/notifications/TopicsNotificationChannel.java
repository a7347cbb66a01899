/*
 * Builds the "Topics" notification channel with default sound and vibration in the constructor,
 * and registers it with the system only when createChannels is called.
 */
package com.evberio.hey.library.origin.feature.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;

public final class TopicsNotificationChannel {
  public final NotificationChannel channel;
  public final Context context;

  public TopicsNotificationChannel(Context context) {
    this.context = context;
    // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT.
    NotificationChannel notificationChannel = new NotificationChannel("channel_topics", "Topics", 3);
    notificationChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, null);
    notificationChannel.enableVibration(true);
    this.channel = notificationChannel;
  }

  /** Registers the channel with the system; MainActivity calls this at start. */
  public final void createChannels() {
    // Registering an id that already exists does not override the user's changes to its sound or
    // vibration.
    context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
  }
}
