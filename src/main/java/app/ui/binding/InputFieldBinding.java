package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Text input binding: a material TextInputLayout, a label and an edit text under a
 * constraint-layout root.
 */
public final class InputFieldBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatEditText inputEdit;

  /**
   * The input layout and the edit text are stored as separate fields; this constructor does not
   * check how they are nested.
   */
  public InputFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout textInputLayout, @NonNull AppCompatTextView textView,
      @NonNull AppCompatEditText appCompatEditText) {
    this.rootView = rootView;
    this.inputLayout = textInputLayout;
    this.labelText = textView;
    this.inputEdit = appCompatEditText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
