package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A button and an edit text under a constraint-layout root; both fields are final and set only
 * here.
 */
public final class InputButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final AppCompatEditText inputEdit;

  public InputButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull AppCompatEditText appCompatEditText) {
    this.rootView = rootView;
    this.actionButton = button;
    this.inputEdit = appCompatEditText;
  }

  /**
   * Returns the layout root, not the button or the edit text.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
