/*
 * Binds the input_button layout, a ConstraintLayout root with an action button and an edit field.
 * Both inflate forms create the layout and hand it to bind. bind checks the button first and then
 * the edit field, throwing an exception naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class InputButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final AppCompatEditText inputEdit;

  /**
   * The constructor takes the root, then the button, then the edit field. This matches the field
   * order.
   */
  public InputButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull AppCompatEditText appCompatEditText) {
    this.rootView = rootView;
    this.actionButton = button;
    this.inputEdit = appCompatEditText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static InputButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root keeps no container layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
    // Attach is false so the returned view is the layout's own root, which bind searches and
    // casts.
    View root = inflater.inflate(R.layout.input_button, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputButtonBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    // Example: if actionButton is found but inputEdit is not, id holds R.id.inputEdit when the
    // block breaks, so that ID is the one reported.
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.inputEdit;
      AppCompatEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout for this cast. Otherwise ClassCastException follows
      // after both lookups succeed.
      return new InputButtonBinding((ConstraintLayout) rootView, actionButton, inputEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
