package com.evberio.heyshared.library.datetime;

import com.evberio.heyshared.library.models.auth.TimeFormat;

import kotlinx.coroutines.flow.Flow;

public final class DateTimeHolder {
  public final datetime.DateTimeProvider source;

  /** The user's time format: the current identity's, 12 hours without one. */
  public final Flow<TimeFormat> timeFormat;

  /**
   * Stores the provider as given; null is not rejected here.
   */
  public DateTimeHolder(datetime.DateTimeProvider source, Flow<TimeFormat> timeFormat) {
    this.source = source;
    this.timeFormat = timeFormat;
  }
}
