package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Pairs a ConstraintLayout root with its single radio button. Both references are final and set
 * once in the constructor.
 */
public final class RadioItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatRadioButton optionRadio;

  public RadioItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatRadioButton optionRadio) {
    this.rootView = rootView;
    this.optionRadio = optionRadio;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
