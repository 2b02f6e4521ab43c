package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A switch and a text view under a constraint-layout root; getRoot returns the layout, not the
 * switch.
 */
public final class SwitchRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final TextView statusText;

  /**
   * The fields are assigned once, in argument order.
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
}
