/*
 * Holds one radio button inside a ConstraintLayout root. bind is the only factory: it looks up
 * optionRadio below the root, throws naming it if it is absent, then casts the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;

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

  /*
   * The names the radio option row gives the same views.
   */
  @NonNull
  public AppCompatRadioButton getRadioButton() {
    return optionRadio;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    // Same object as getRoot, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static RadioItemBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    missingId: {
      id = R.id.optionRadio;
      AppCompatRadioButton optionRadio = ViewBindings.findChildViewById(rootView, id);
      if (optionRadio == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new RadioItemBinding((ConstraintLayout) rootView, optionRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
