package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Two text views and a bare View field, all final, under a constraint-layout root.
 */
public final class TextPairBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final View divider;

  /**
   * The two text arguments map by position to titleText and then valueText.
   */
  public TextPairBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView textView,
      @NonNull AppCompatTextView textView2, @NonNull View view) {
    this.rootView = rootView;
    this.titleText = textView;
    this.valueText = textView2;
    this.divider = view;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
