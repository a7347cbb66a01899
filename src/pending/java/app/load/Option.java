package app.load;

import android.text.TextUtils;

import app.support.AppCallbacks;
import app.text.QueryStringUtils;

/**
 * A named option with a default value and an updater for the disk cache key.
 *
 * @param <T> The type of the value.
 */
public final class Option<T> {

  public final T value;
  public final String key;
  public final KeyUpdater<T> updater;
  /**
   * Cached UTF-8 bytes of key, filled lazily by Options; volatile so other threads see the stored
   * array.
   */
  public volatile byte[] keyBytes;
  public static final AppCallbacks DEFAULT_UPDATER = new AppCallbacks(15);

  public Option(String key, T value, KeyUpdater<T> updater) {
    // TextUtils.isEmpty rejects both null and empty keys.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.updater = updater;
  }

  /** Returns a new Option with the given default value and key. */
  public static Option memory(Object value, String key) {
    return new Option(key, value, DEFAULT_UPDATER);
  }

  @Override
  public String toString() {
    return QueryStringUtils.appendAndBuild(new StringBuilder("Option{key='"), this.key, "'}");
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof Option) {
      Option other = (Option)o;
      return this.key.equals(other.key);
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    return this.key.hashCode();
  }

}
