package com.evberio.hey.library.origin.feature.notifications;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;

import app.lambdas.BeaconStrings;

import com.evberio.hey.library.origin.feature.boxes.actions.ServiceLocator;
import com.evberio.hey.library.origin.models.FcmNotification;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import compat.NotificationManagerHelper;

import config.AppConfig;

import component.KoinComponent;

public final class NotificationTextFormatter implements KoinComponent {
  public final Context context;

  public final Object firstLazy;

  public final Object secondLazy;
  public final NotificationManagerHelper store;

  /**
   * Both lazies are created once, under a lock, on first access. The helper is built eagerly.
   */
  public NotificationTextFormatter(Context context) {
    this.context = context;
    LazyThreadSafetyMode publicationMode = LazyThreadSafetyMode.SYNCHRONIZED;
    this.firstLazy = LazyKt.lazy(publicationMode, new ServiceLocator(this, 23));
    this.secondLazy = LazyKt.lazy(publicationMode, new ServiceLocator(this, 24));
    this.store = new NotificationManagerHelper(context);
  }

  /**
   * Builds "creator – body" with a space, en dash and space between them. For example, creator
   * "abc" and body "hi" give "abc – hi", and the span covers characters 0 to 3.
   */
  public static SpannableString format(FcmNotification fcmNotification) {
    String str = fcmNotification.creatorName;
    String str2 = fcmNotification.expandedBody;
    String text = BeaconStrings.concat(str, " \u2013 ", str2);
    SpannableString spannableString = new SpannableString(text);
    // Medium typeface over the creator name; 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    spannableString.setSpan(new TypefaceSpan("sans-serif-medium"), 0, str.length(), 33);
    return spannableString;
  }

  @Override
  public final AppConfig getKoin() {
    return com.bumptech.glide.d_2.q();
  }
}
