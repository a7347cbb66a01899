package app.cachekeys;

import app.load.Key;

import java.security.MessageDigest;

/**
 * Represents an empty signature.
 */
public final class EmptySignature implements Key {

  /**
   * Keys compare by identity, so share this instance for equal keys.
   */
  public static final EmptySignature EMPTY = new EmptySignature();

  @Override
  public void updateDiskCacheKey(MessageDigest digest) {
    // Do nothing as an empty signature never changes
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
