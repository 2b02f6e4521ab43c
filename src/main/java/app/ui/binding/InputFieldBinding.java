/*
 * Binds a ConstraintLayout root holding a TextInputLayout, a label text view and an edit field.
 * Callers inflate the layout themselves and pass its root to bind. bind looks up the three
 * children in order and throws an exception that names the first missing ID.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;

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
   * Arguments follow the field order: textInputLayout becomes inputLayout, textView becomes
   * labelText and appCompatEditText becomes inputEdit.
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

  @NonNull
  public static InputFieldBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    // Example: if inputLayout is found but labelText is not, id is R.id.labelText at the break,
    // and inputEdit is never searched.
    missingId: {
      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.inputEdit;
      AppCompatEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }
      // A root that is not a ConstraintLayout fails on this cast even when all three children
      // exist.
      return new InputFieldBinding((ConstraintLayout) rootView, inputLayout, labelText, inputEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
