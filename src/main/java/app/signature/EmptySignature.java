package app.signature;

import com.bumptech.glide.load.Key;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/** A signature that adds nothing to a cache key. */
public final class EmptySignature implements Key {

  /**
   * Shared single instance. It writes nothing, so the digest is left unchanged.
   */
  public static final EmptySignature EMPTY = new EmptySignature();

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {}

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
