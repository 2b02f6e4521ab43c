package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * The layout root is itself a switch, so getRoot and primarySwitch return the same object.
 */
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
    return primarySwitch;
  }
}
