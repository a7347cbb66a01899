package com.evberio.heyshared.library.datetime;

public final class DateTimeHolder {
  public final datetime.DateTimeProvider source;

  /**
   * Stores the provider as given; null is not rejected here.
   */
  public DateTimeHolder(datetime.DateTimeProvider source) {
    this.source = source;
  }
}
