package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds a single check box inside a constraint-layout root; getRoot returns the layout, not the
 * check box.
 */
public final class CheckBoxItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  public CheckBoxItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
