/*
 * Holds a ConstraintLayout root and the AppCompatRadioButton it contains. It is built only through
 * the constructor, which stores both references unchanged, so callers pass views they have already
 * found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RadioItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatRadioButton optionRadio;

  public RadioItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatRadioButton appCompatRadioButton) {
    this.rootView = rootView;
    this.optionRadio = appCompatRadioButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
