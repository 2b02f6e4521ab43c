/*
 * Wraps a bare LinearLayout with no child references. bind only checks for null and then casts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ContainerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerBinding bind(@NonNull View rootView) {
    // The NonNull annotation does not stop a null at runtime, so the check is explicit, and the
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any view that is not a LinearLayout fails here with ClassCastException.
    return new ContainerBinding((LinearLayout) rootView);
  }
}
