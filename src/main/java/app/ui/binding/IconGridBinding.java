/*
 * Holds a LinearLayout root, five image views named by position and two texts, all passed in by
 * whoever constructs it. No lookup happens here: the constructor stores each argument as given, so
 * the caller decides which view fills which slot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class IconGridBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iconLeft;

  @NonNull
  public final AppCompatImageView iconMiddle;

  @NonNull
  public final AppCompatImageView iconRight;

  @NonNull
  public final AppCompatImageView iconTopRight;

  @NonNull
  public final AppCompatImageView iconBottomRight;

  @NonNull
  public final AppCompatTextView primaryText;

  /**
   * A plain AppCompatTextView; nothing in this holder formats or sets its text.
   */
  @NonNull
  public final AppCompatTextView timeText;

  public IconGridBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView iconLeft,
      @NonNull AppCompatImageView iconMiddle, @NonNull AppCompatImageView iconRight,
      @NonNull AppCompatImageView iconTopRight, @NonNull AppCompatImageView iconBottomRight,
      @NonNull AppCompatTextView primaryText, @NonNull AppCompatTextView timeText) {
    this.rootView = rootView;
    this.iconLeft = iconLeft;
    this.iconMiddle = iconMiddle;
    this.iconRight = iconRight;
    this.iconTopRight = iconTopRight;
    this.iconBottomRight = iconBottomRight;
    this.primaryText = primaryText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the LinearLayout root typed as View, as the ViewBinding interface requires.
    return rootView;
  }

}
