package app.load;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * An interface for uniquely identifying a cached resource.
 */
public interface Key {
  /**
   * Charset for turning string keys into digest bytes; Options uses it for option keys.
   */
  Charset UTF_8 = Charset.forName("UTF-8");

  /**
   * Update the given {@link MessageDigest} with byte arrays that uniquely identify this key.
   */
  void updateDiskCacheKey(MessageDigest messageDigest);

  @Override
  boolean equals(Object o);

  @Override
  int hashCode();
}
