/*
 * Wraps a non-null object as a Glide cache key.
 */
package app.signature;

import com.bumptech.glide.load.Key;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/** A key built from an object's toString, equals and hashCode. */
public final class ObjectKey implements Key {
  public final Object key;

  public ObjectKey(@NonNull Object key) {
    Preconditions.checkNotNull(key, "Argument must not be null");
    this.key = key;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Disk cache digests use only the toString text in Key.CHARSET, while equals and hashCode use
    // the object's own equality, so the two can differ.
    messageDigest.update(key.toString().getBytes(Key.CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return key.equals(other.key);
    }
    // Any other Key type, and null, is never equal.
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + key + '}';
  }
}
