/*
 * Binds the switch_toggle layout, whose root is itself a SwitchCompat, so there is no container to
 * search and no child lookup. Both inflate forms create the layout, attach it when asked, and pass
 * the root to bind, which checks for null and then casts.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.cytatec.handoff.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class SwitchBinding implements ViewBinding {
  @NonNull
  public final SwitchCompat primarySwitch;

  @NonNull
  public final SwitchCompat secondarySwitch;

  public SwitchBinding(@NonNull SwitchCompat rootView, @NonNull SwitchCompat switch2) {
    this.primarySwitch = rootView;
    this.secondarySwitch = switch2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns primarySwitch, the view passed as the constructor's first argument.
    return primarySwitch;
  }

  @NonNull
  public static SwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
    // Attach is false so the inflater returns the switch itself rather than the parent, which the
    // cast in bind requires.
    View root = inflater.inflate(R.layout.switch_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchBinding bind(@NonNull View rootView) {
    // The NonNull annotation does not block null at runtime, so the null case is checked here with
    // a message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a SwitchCompat fails here with ClassCastException.
    return new SwitchBinding((SwitchCompat) rootView, (SwitchCompat) rootView);
  }
}
