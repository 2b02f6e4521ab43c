package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Constraint-layout binding with two text views; its fields are final and never reassigned.
 */
public final class TwoTextBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  /**
   * Both texts share a type, so the first argument becomes firstText.
   */
  public TwoTextBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView textView,
      @NonNull AppCompatTextView textView2) {
    this.rootView = rootView;
    this.firstText = textView;
    this.secondText = textView2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
