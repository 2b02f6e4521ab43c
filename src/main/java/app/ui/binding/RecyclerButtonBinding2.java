/*
 * Holds a ConstraintLayout root with a RecyclerView and an AppCompatButton. The constructor is the
 * only way to build it, so callers supply views already found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerButtonBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final RecyclerView itemList;

  /**
   * The list comes before the button here, while the fields declare the button first. Both
   * assignments match by name, not by position.
   */
  public RecyclerButtonBinding2(@NonNull ConstraintLayout rootView, @NonNull RecyclerView itemList,
      @NonNull AppCompatButton actionButton) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
