package app.load;

import java.security.MessageDigest;

/**
 * Allows updating an arbitrary {@link MessageDigest} based on the given object and key.
 *
 * @param <T> The type of the value.
 */
public interface KeyUpdater<T> {
  /**
   * When called from Options, keyBytes are the option key encoded as UTF-8.
   */
  void update(byte[] keyBytes, T value, MessageDigest messageDigest);
}
