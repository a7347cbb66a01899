/*
 * Supplies notification helpers and builds styled notification text. The intent factory and
 * identity repository are injected lazily through Koin, so each is resolved on its first getter
 * call. The notification manager is taken from the context at construction.
 */
package com.evberio.hey.library.origin.feature.notifications;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;

import androidx.core.app.NotificationManagerCompat;

import app.identity.IdentityRepository;

import com.evberio.hey.library.origin.models.FcmNotification;

import kotlin.Lazy;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;

public final class NotificationTextFormatter implements KoinComponent {
  public final Context context;

  public final Object firstLazy;

  public final Object secondLazy;
  public final NotificationManagerCompat store;

  public NotificationTextFormatter(Context context) {
    this.context = context;
    this.firstLazy = KoinJavaComponent.inject(NotificationIntentFactory.class);
    this.secondLazy = KoinJavaComponent.inject(IdentityRepository.class);
    this.store = NotificationManagerCompat.from(context);
  }

  public final NotificationIntentFactory getIntentFactory() {
    return (NotificationIntentFactory) ((Lazy<?>) firstLazy).getValue();
  }

  public final IdentityRepository getIdentityRepository() {
    return (IdentityRepository) ((Lazy<?>) secondLazy).getValue();
  }

  public final NotificationManagerCompat getNotificationManager() {
    return store;
  }

  /**
   * Joins the creator name and expanded body with an en dash. For example, creator "Team" and body
   * "Lunch at noon" give "Team – Lunch at noon", with the medium typeface on indices 0 to 4, so
   * only the name is emphasised.
   */
  public static SpannableString format(FcmNotification fcmNotification) {
    String str = fcmNotification.getCreatorName();
    String str2 = fcmNotification.getExpandedBody();
    String text = str + " \u2013 " + str2;
    SpannableString spannableString = new SpannableString(text);
    // Medium typeface over the creator name; 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    spannableString.setSpan(new TypefaceSpan("sans-serif-medium"), 0, str.length(), 33);
    return spannableString;
  }

  @Override
  public final Koin getKoin() {
    // Resolves from the global Koin context, so Koin must be started before any lazy getter is
    // used.
    return GlobalContext.INSTANCE.get();
  }
}
