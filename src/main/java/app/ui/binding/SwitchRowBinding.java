/*
 * Binds a ConstraintLayout row holding a SwitchCompat and a status TextView. Callers inflate the
 * row themselves and pass its root to bind. bind looks up the switch first and then the text, and
 * throws an exception naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import androidx.viewbinding.ViewBindings;

public final class SwitchRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final TextView statusText;

  /**
   * Arguments follow the field order: switchCompat becomes toggleSwitch and textView becomes
   * statusText.
   */
  public SwitchRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat switchCompat, @NonNull TextView textView) {
    this.rootView = rootView;
    this.toggleSwitch = switchCompat;
    this.statusText = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so the message below names the first one missing.
    int id;
    // Example: if toggleSwitch is found but statusText is missing, id is R.id.statusText when the
    // block breaks, so the message names the text view.
    missingId: {
      id = R.id.toggleSwitch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws ClassCastException after both
      // lookups succeed.
      return new SwitchRowBinding((ConstraintLayout) rootView, toggleSwitch, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
