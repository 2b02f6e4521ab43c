/*
 * Holds one keyframe: its start and end values, an optional interpolator and a frame span. It
 * turns that span into progress values measured against the composition's k and l fields, and
 * caches each result in a field on first request. The one-value constructor leaves composition
 * null, so its progress getters answer 0 and 1 without arithmetic.
 */
package animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

/**
 * Data class used to store a single key frame.
 */
public class Keyframe<T> {
  @Nullable public final com.airbnb.lottie.d_2 composition;

  public final @Nullable T startValue;
  /**
   * endValue and endFrame are not final and can be replaced after construction. Once
   * getEndProgress has cached a result, a later endFrame change does not alter it.
   */
  public @Nullable T endValue;
  public final @Nullable Interpolator interpolator;

  public final float startFrame;
  public @Nullable Float endFrame;

  // Float.MIN_VALUE marks a progress value that has not been computed yet.
  public float startProgress = Float.MIN_VALUE;
  public float endProgress = Float.MIN_VALUE;

  public float cachedStartFloat = -3987645.8f;
  public float cachedEndFloat  = -3987645.8f;

  public int cachedStartColor = 784923401;
  public int cachedEndColor = 784923401;

  public PointF pathCp1 = null;
  public PointF pathCp2 = null;

  public Keyframe(
      com.airbnb.lottie.d_2 composition,
      @Nullable T startValue,
      @Nullable T endValue,
      @Nullable Interpolator interpolator,
      float startFrame,
      @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  public Keyframe(T value) {
    // A null composition makes the progress getters return 0 and 1, whatever these frame values
    // are.
    composition = null;
    startValue = value;
    endValue = value;
    interpolator = null;
    startFrame = Float.MIN_VALUE;
    endFrame = Float.MAX_VALUE;
  }

  public final float getStartProgress() {
    if (composition == null) {
      return 0f;
    }
    if (startProgress == Float.MIN_VALUE) {
      // Example: with k = 0, l = 100 and startFrame 25, this gives 0.25.
      startProgress =
          (startFrame - composition.k)
              / (composition.l - composition.k);
    }
    return startProgress;
  }

  public final float getEndProgress() {
    if (composition == null) {
      return 1f;
    }
    if (endProgress == Float.MIN_VALUE) {
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        float startProgress = getStartProgress();
        // Continuing that example, endFrame 75 adds 50 / 100 = 0.5, so endProgress is 0.75. The
        // span is scaled by the same divisor as the start.
        float durationFrames = endFrame - startFrame;
        float durationProgress =
                (durationFrames
                        / (composition.l - composition.k));
        endProgress = startProgress + durationProgress;
      }
    }
    return endProgress;
  }

  /** True when the keyframe has no interpolator. */
  public final boolean isHold() {
    return interpolator == null;
  }

  @Override
  public final String toString() {
    return "Keyframe{" +
        "startValue=" + startValue +
        ", endValue=" + endValue +
        ", startFrame=" + startFrame +
        ", endFrame=" + endFrame +
        ", interpolator=" + interpolator +
        '}';
  }
}
