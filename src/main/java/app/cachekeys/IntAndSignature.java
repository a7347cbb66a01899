/*
 * Combines an int seed with another key so that one signature under different seeds gives distinct
 * keys; equality, hash and disk digest all use both parts.
 */
package app.cachekeys;

import com.bumptech.glide.util.Util;

import app.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A cache key made of an int and another key.
 */
public final class IntAndSignature implements Key {
  public final int seed;
  public final Key signature;

  public IntAndSignature(int seed, Key signature) {
    this.seed = seed;
    this.signature = signature;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    signature.updateDiskCacheKey(messageDigest);
    // Signature bytes go in first, then the seed as 4 big-endian bytes (32/8), so seed 1 adds 00
    // 00 00 01; swapping the order would change every digest.
    messageDigest.update(ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(seed).array());
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof IntAndSignature)) {
      return false;
    }
    IntAndSignature other = (IntAndSignature) o;
    return seed == other.seed && signature.equals(other.signature);
  }

  @Override
  public int hashCode() {
    return Util.hashCode(signature, seed);
  }
}
