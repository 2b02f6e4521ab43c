/*
 * Holds a ConstraintLayout root with one image view and one text view. The constructor is the only
 * way to build it, so callers must pass views they have already resolved.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView labelText;

  /**
   * appCompatImageView becomes iconImage and textView becomes labelText, in that order.
   */
  public ImageTextBinding3(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.iconImage = appCompatImageView;
    this.labelText = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
