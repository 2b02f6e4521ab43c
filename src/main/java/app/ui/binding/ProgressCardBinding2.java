package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ProgressCardBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView checkView;

  /**
   * This binding sets neither the indicator's progress nor percentText, so callers keep the two in
   * step.
   */
  @NonNull
  public final CircularProgressIndicator progressView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView percentText;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * Three AppCompatTextViews follow one another here: title, percent, then status. Swapping them
   * compiles but puts text in the wrong view.
   */
  public ProgressCardBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView checkView,
      @NonNull CircularProgressIndicator progressView, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView percentText, @NonNull AppCompatTextView statusText) {
    this.rootView = rootView;
    this.checkView = checkView;
    this.progressView = progressView;
    this.titleText = titleText;
    this.percentText = percentText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
