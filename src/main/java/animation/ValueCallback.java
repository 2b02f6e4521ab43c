package animation;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.airbnb.lottie.x_2;

public final class ValueCallback<T> {
  @Nullable public final T value;
  public final MutablePair<T> pair = new MutablePair<>();

  public ValueCallback(@Nullable x_2 value) {
    // Unchecked cast, so a wrong type fails only where value is used as T.
    this.value = (T) value;
  }

  /**
   * Stores the given start and end values and returns the fixed value.
   */
  @Nullable @RestrictTo(RestrictTo.Scope.LIBRARY) public final Object getValue(
      Object startValue, Object endValue) {
    // Overwritten on every call.
    pair.first = startValue;
    pair.second = endValue;
    return value;
  }
}
