package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds a single text view inside a constraint-layout root; getRoot returns the layout, not
 * nameText.
 */
public final class TextItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView nameText;

  public TextItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView) {
    this.rootView = rootView;
    this.nameText = appCompatTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
