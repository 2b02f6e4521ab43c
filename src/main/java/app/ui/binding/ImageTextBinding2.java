/*
 * Holds a ConstraintLayout root with an icon and two texts, filled only through the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView descriptionText;

  /**
   * The parameter order differs from the field order: the icon comes first and the root last.
   * Callers must pass rootView as the fourth argument.
   */
  public ImageTextBinding2(@NonNull AppCompatImageView iconImage,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView descriptionText,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
