package app.cachekeys;

import com.bumptech.glide.util.Preconditions;

import app.load.Key;

import java.security.MessageDigest;

/** A generic {@link Key} that provides keys for any general object. */
public final class ObjectKey implements Key {
  public final Object object;

  /**
   * Constructor for wrapping any object as a cache key.
   *
   * @param object any object to be used as a key
   */
  public ObjectKey(Object object) {
    // Null is rejected here, so later methods dereference object without checks.
    Preconditions.checkNotNull(object, "Argument must not be null");
    this.object = object;
  }

  @Override
  public void updateDiskCacheKey(final MessageDigest messageDigest) {
    // The disk digest depends only on toString() in Key.UTF_8, so distinct objects need distinct
    // strings.
    messageDigest.update(object.toString().getBytes(Key.UTF_8));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Matches equals, which also delegates to the object.
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" +
           "object=" + object +
           '}';
  }
}
